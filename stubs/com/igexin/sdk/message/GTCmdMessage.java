// Stand-in for the Getui push SDK (com.igexin.sdk): the result of a command (no members are read).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
}
