/*
 * Carries one bank card record as public mutable fields with no methods; callers read and write
 * them directly.
 */
package com.dratelor.www.entity;

public class BankListEntity {
    public int fid;
    public String fname;
    public int fuid;
    public String fbanknumber;
    public long fcreatetime;
    public String frealname;
    public int fstatus;
    public int ftype;
    public boolean init;
    public int version;
    public int auditStatus;
}
