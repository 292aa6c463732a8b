package com.dratelor.www.setting.library;

public interface OnPick {

    /**
     * On pick
     *
     * @param country
     */
    void onPick(Country country);
}
