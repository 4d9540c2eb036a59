/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dalmevex.net.res.order;

public class ReasonRefusalRes {
}
