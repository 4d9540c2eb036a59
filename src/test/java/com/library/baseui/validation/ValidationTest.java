package com.library.baseui.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The phone-number check of the login and code screens, and the ID-card rules behind age and gender. */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    @Test
    public void phoneNumbers() {
        assertTrue(HtmlUtils.matchesFormat("13800138000"));
        assertTrue(HtmlUtils.matchesFormat("19912345678"));
        assertFalse(HtmlUtils.matchesFormat("12800138000")); // no such mobile prefix
        assertFalse(HtmlUtils.matchesFormat("1380013800"));  // 10 digits
        assertFalse(HtmlUtils.matchesFormat("138001380001"));
        assertFalse(HtmlUtils.matchesFormat("1380013800a"));
        assertFalse(HtmlUtils.matchesFormat(""));
    }

    @Test
    public void idCardAgeAndGender() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // 18 digits, check digit X; 17th digit even = female
        assertEquals("女", IdCardUtils.getGender("11010519491231002X"));
        assertEquals(year - 1949, IdCardUtils.getAge("11010519491231002X"));
        assertEquals("男", IdCardUtils.getGender("440524188001010014"));
        // wrong check digit: not a valid card
        assertEquals("", IdCardUtils.getGender("440524188001010015"));
        assertEquals(0, IdCardUtils.getAge("440524188001010015"));
        // 15 digits are converted to 18 (19xx), last digit odd = male
        assertEquals("男", IdCardUtils.getGender("110105491231001"));
        assertEquals(year - 1949, IdCardUtils.getAge("110105491231001"));
    }

    @Test
    public void taiwanAndHongKongIdCards() {
        assertTrue(IdCardUtils.isValid("A123456789"));
        assertFalse(IdCardUtils.isValid("A123456788"));
        assertTrue(IdCardUtils.isValid("A123456(3)"));
    }
}
