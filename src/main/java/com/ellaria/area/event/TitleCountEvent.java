package com.ellaria.area.event;

/**
 * 选择的更新
 *
 */
public class TitleCountEvent {
}
