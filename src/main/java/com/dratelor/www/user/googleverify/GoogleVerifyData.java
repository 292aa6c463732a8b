/*
 * Serializable result of the secret-key request: GoogleVerifyActivity shows equipmentNumber and
 * totpKey and decodes base64 into the QR image, and toString prints all four fields.
 */
package com.dratelor.www.user.googleverify;

import java.io.Serializable;

public class GoogleVerifyData implements Serializable{
    public String equipmentNumber;

    public String totpKey;

    public String qecode;

    public String base64;


    @Override
    public String toString() {
        return "GoogleVerifyData{" +
                "equipmentNumber='" + equipmentNumber + '\'' +
                ", totpKey='" + totpKey + '\'' +
                ", qecode='" + qecode + '\'' +
                ", base64='" + base64 + '\'' +
                '}';
    }
}
