/*
 * Stand-in for the GeTui push SDK's command-result message (com.igexin.sdk.message); the app reads none of it.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
