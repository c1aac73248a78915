/*
 * Binds resume cards with MineResumeBaseAdapter's layout and logic, adding nothing.
 */
package com.calrero.recruit.adapter;

public class MineResumeCollectAdapter extends MineResumeBaseAdapter {
}
