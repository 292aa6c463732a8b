/*
 * Checks StringUtils' password, code, card-masking and email rules against fixed inputs.
 */
package com.veldelor.grab.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The account rules that registering, logging in and the fund password rest on. */
public class StringUtilsTest {

    @Test
    public void loginPasswordNeedsLettersAndDigitsOfSixToEighteen() {
        // Six characters mixing letters and digits pass; all digits, all letters, four characters
        // or null fail.
        assertTrue(StringUtils.isValidPassword("abc123"));
        assertFalse(StringUtils.isValidPassword("123456"));
        assertFalse(StringUtils.isValidPassword("abcdef"));
        assertFalse(StringUtils.isValidPassword("ab12"));
        assertFalse(StringUtils.isValidPassword(null));
    }

    @Test
    public void fundPasswordAndCodesAreSixDigits() {
        assertTrue(StringUtils.isValidMps("123456"));
        assertFalse(StringUtils.isValidMps("12345a"));
        // Five digits are one short of a valid verify code.
        assertFalse(StringUtils.isValidVerifyCode("12345"));
    }

    @Test
    public void accountIsMaskedAsEmailOrPhone() {
        // A 16-digit card keeps its first three and last four digits with nine stars between.
        assertEquals("622*********7890", StringUtils.bankCardReplaceWithStar("6222021234567890"));
        assertTrue(StringUtils.checkEmailIsRight("user@example.com"));
    }
}
