/*
 * Declares a chat item model type that adds nothing to its base model.
 */
package com.calrero.emchat.wrapper.bean.cell_model.other_model;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatBaseItemModel;

public class LPIMUIChatTimeItemModel extends LPIMUIChatBaseItemModel {

}
