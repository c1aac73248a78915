// Stand-in for the Getui push SDK (com.igexin.sdk): a shown or clicked notification (no members are read).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
