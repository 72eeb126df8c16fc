/*
 * Holds the member list body of getMemberList; getList returns null if the response had none.
 */
package com.obvotix.jiaxin.profile.data;

import java.util.List;

/**
 * 成员列表
 */
public class MemberListWrapper {

    private List<MemberInfo> list;

    public List<MemberInfo> getList() {
        return list;
    }
}
