/*
 * One page of records; size defaults to 10 and current page to 1.
 */
package com.obvotix.jiaxin.data;

import java.util.List;

public class BasePage<T> {
    private List<T> records;
    private int total;

    private int size = 10;

    private int current = 1;
    private int pages;
    private int count;
}
