package com.dratelor.www.setting.invite.model;

import java.util.List;

/**
 * A page of items: list, next page number, whether more follow and the total.
 */
public class PageListBean<T> {

    private List<T> list;
    private int nextPage;
    private boolean hasNextPage;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getTotal() {
        return total;
    }
}
