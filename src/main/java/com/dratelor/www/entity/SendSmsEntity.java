/*
 * An empty class with no fields or behaviour of its own.
 */
package com.dratelor.www.entity;

public class SendSmsEntity {
}
