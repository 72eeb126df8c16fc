/*
 * Plain profile holder that keeps birthday as a Date and sex as an int code.
 */
package com.obvotix.jiaxin.profile.data;

import java.util.Date;

public class PersonInfo {

    private String priId;
    private String photoImg;
    private Date birthday;
    private int sex;
    private boolean bindWx;
    private boolean bindAli;
}
