/*
 * Notified about a single tag value being added to or removed from the selection.
 */
package com.calrero.match.inner;

import com.calrero.match.net.result.GetMatchTagResult;

public interface MatchTagAddListener {
    void add(GetMatchTagResult.DimValue value);
    void remove(GetMatchTagResult.DimValue value);
}
