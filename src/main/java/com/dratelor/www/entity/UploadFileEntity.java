package com.dratelor.www.entity;

public class UploadFileEntity {


    /**
     * fileName : files1515665297223.png
     * base64 : 进制的 base64 编码（如果有则返回，否则为空）
     */

    public String fileName;
    /**
     * url is not in the sample above; any field left unset stays null.
     */
    public String url;
    public String base64;
}
