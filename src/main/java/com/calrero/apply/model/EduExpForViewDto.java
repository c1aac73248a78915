package com.calrero.apply.model;

/**
 * One education entry shown in UserBackgroundDto. Nothing reads its fields yet.
 */
public class EduExpForViewDto {
}
