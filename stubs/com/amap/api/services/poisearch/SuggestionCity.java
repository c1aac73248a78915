// Stand-in for AMap's search SDK (com.amap.api.services.core.SuggestionCity's place in poisearch results).
package com.amap.api.services.poisearch;

public class SuggestionCity {
}
