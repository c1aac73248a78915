package com.calrero.apply.model;

/**
 * One work entry shown in UserBackgroundDto. Nothing reads its fields yet.
 */
public class WorkExpForViewDto {
}
