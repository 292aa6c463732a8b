package com.dratelor.www.entity;

/**
 * Reply of authverify/invoke for the fund-password change; callers read nothing from it.
 */
public class MpsModifyEntity {
}
