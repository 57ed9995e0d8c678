// Stand-in for the push service: a command receipt. The stand-in sends none.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
