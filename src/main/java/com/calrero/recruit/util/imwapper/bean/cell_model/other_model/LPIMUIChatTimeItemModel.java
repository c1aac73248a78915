/*
 * Empty subclass of the base chat item model; it adds no fields or behaviour.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.other_model;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatBaseItemModel;

public class LPIMUIChatTimeItemModel extends LPIMUIChatBaseItemModel {
}
