/*
 * Declares no methods; implementing it adds nothing callable and only marks the type.
 */
package com.calrero.recruit.inter.im;

public interface IChatAdapterListener {
}
