/*
 * Serializable record of five public string fields: cname, ename, abbr, jetlag and phonecode.
 */
package com.dratelor.www.user.certificate.mode;

import java.io.Serializable;

public class CertifiCountry implements Serializable {
    public String cname;
    public String ename;
    public String abbr;
    public String jetlag;
    public String phonecode;
}
