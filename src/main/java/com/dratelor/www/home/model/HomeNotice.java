/*
 * Serializable record of one home-screen notice: a link, a title and a release time stored as a
 * long.
 */
package com.dratelor.www.home.model;

import java.io.Serializable;

public class HomeNotice implements Serializable {

    public String link;
    public String title;
    public long releaseTime;

}
