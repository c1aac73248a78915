/*
 * Base-view extension with a single callback receiving a list of IDTypeResult.ID entries.
 */
package com.calrero.apply.inter.view.recruitment;

import com.calrero.apply.inter.view.ILPBaseView;
import com.calrero.apply.net.result.IDTypeResult;

import java.util.List;

public interface ISelectIDTypeView extends ILPBaseView {
    void loadIDType(List<IDTypeResult.ID> ids);
}
