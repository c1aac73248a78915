/*
 * Fills the given map with the "resume" group: one fragment, one provider and twenty-five
 * activities. Each is keyed by a mixed-case path and described by a RouteMeta whose path argument
 * is that key in lowercase. No key repeats, so no put overwrites an earlier one. Every entry
 * passes a null parameter map, -1 and -2147483648 (Integer.MIN_VALUE), so entries differ only in
 * route type, class and path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.resume.activity.AdditionalInfoActivity;
import com.calrero.resume.activity.CareerPreferenceActivity;
import com.calrero.resume.activity.CompleteInfoActivity;
import com.calrero.resume.activity.ExtraInfoActivity;
import com.calrero.resume.activity.IdentityChangeCompleteInfoActivity;
import com.calrero.resume.activity.LanguageSkillActivity;
import com.calrero.resume.activity.PersonalInformationActivity;
import com.calrero.resume.activity.PortfolioInfoActivity;
import com.calrero.resume.activity.PreviewResumeActivity;
import com.calrero.resume.activity.ResumeApplyWishHomeActivity;
import com.calrero.resume.activity.ResumeHomeActivity;
import com.calrero.resume.activity.ResumePortfolioFileActivity;
import com.calrero.resume.activity.SelfDescActivity;
import com.calrero.resume.activity.SendResumeMailActivity;
import com.calrero.resume.activity.ShowBigImageActivity;
import com.calrero.resume.activity.StudentToSocialActivity;
import com.calrero.resume.activity.SkillTagActivity;
import com.calrero.resume.activity.UserReturnGuideActivity;
import com.calrero.resume.activity.WorkLabelActivity;
import com.calrero.resume.activity.privacy.ResumeContactLimitActivity;
import com.calrero.resume.activity.privacy.ResumeContactTimeActivity;
import com.calrero.resume.activity.privacy.ResumeHideReasonActivity;
import com.calrero.resume.activity.privacy.ResumeOpenActivity;
import com.calrero.resume.activity.privacy.ResumePhonePrivacyToggleActivity;
import com.calrero.resume.activity.privacy.ResumePrivacyActivity;
import com.calrero.resume.fragment.PreviewSelfResumeFragment;
import com.calrero.resume.providerimpl.ResumeProviderImpl;

import java.util.Map;

/**
 * Implements IRouteGroup, whose loadInto receives the table to fill. The class holds no fields, so
 * a second call only puts the same entries again over themselves.
 */
public class ARouter$$Group$$resume implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only FRAGMENT entry in this document, so a lookup by this key yields
    // PreviewSelfResumeFragment.class rather than an activity or provider class.
    atlas.put("/resume/lptd://lp/f/previewSelfResumeFragment", RouteMeta.build(RouteType.FRAGMENT, PreviewSelfResumeFragment.class, "/resume/lptd://lp/f/previewselfresumefragment", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/f/resumeModule", RouteMeta.build(RouteType.PROVIDER, ResumeProviderImpl.class, "/resume/lptd://lp/f/resumemodule", "resume", null, -1, -2147483648));
    // In this group, keys with f after lp map to the fragment and the provider, and every key with
    // p maps to an activity.
    atlas.put("/resume/lptd://lp/p/additionalInfo", RouteMeta.build(RouteType.ACTIVITY, AdditionalInfoActivity.class, "/resume/lptd://lp/p/additionalinfo", "resume", null, -1, -2147483648));
    // The key segment and the class name differ here: applyWishDetail leads to
    // CareerPreferenceActivity, while applyWishHome on the next line leads to
    // ResumeApplyWishHomeActivity. Renaming either class leaves its key unchanged.
    atlas.put("/resume/lptd://lp/p/applyWishDetail", RouteMeta.build(RouteType.ACTIVITY, CareerPreferenceActivity.class, "/resume/lptd://lp/p/applywishdetail", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/applyWishHome", RouteMeta.build(RouteType.ACTIVITY, ResumeApplyWishHomeActivity.class, "/resume/lptd://lp/p/applywishhome", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/completeInfo", RouteMeta.build(RouteType.ACTIVITY, CompleteInfoActivity.class, "/resume/lptd://lp/p/completeinfo", "resume", null, -1, -2147483648));
    // The entries for contactLimit, contactTime, phonePrivacy, privacySetting, resHideReason and
    // whoSeeRes all resolve to classes from the privacy subpackage, although none of their keys
    // carries a privacy prefix.
    atlas.put("/resume/lptd://lp/p/contactLimit", RouteMeta.build(RouteType.ACTIVITY, ResumeContactLimitActivity.class, "/resume/lptd://lp/p/contactlimit", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/contactTime", RouteMeta.build(RouteType.ACTIVITY, ResumeContactTimeActivity.class, "/resume/lptd://lp/p/contacttime", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/homeResume", RouteMeta.build(RouteType.ACTIVITY, ResumeHomeActivity.class, "/resume/lptd://lp/p/homeresume", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/identityChangeCompleteInfo", RouteMeta.build(RouteType.ACTIVITY, IdentityChangeCompleteInfoActivity.class, "/resume/lptd://lp/p/identitychangecompleteinfo", "resume", null, -1, -2147483648));
    // personalPortfolio opens PortfolioInfoActivity, while resumePortfolioFile further down opens
    // ResumePortfolioFileActivity. The two keys are distinct, so both entries stay in the map.
    atlas.put("/resume/lptd://lp/p/personalPortfolio", RouteMeta.build(RouteType.ACTIVITY, PortfolioInfoActivity.class, "/resume/lptd://lp/p/personalportfolio", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/phonePrivacy", RouteMeta.build(RouteType.ACTIVITY, ResumePhonePrivacyToggleActivity.class, "/resume/lptd://lp/p/phoneprivacy", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/privacySetting", RouteMeta.build(RouteType.ACTIVITY, ResumePrivacyActivity.class, "/resume/lptd://lp/p/privacysetting", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/resExtraInfo", RouteMeta.build(RouteType.ACTIVITY, ExtraInfoActivity.class, "/resume/lptd://lp/p/resextrainfo", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/resHideReason", RouteMeta.build(RouteType.ACTIVITY, ResumeHideReasonActivity.class, "/resume/lptd://lp/p/reshidereason", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/resLang", RouteMeta.build(RouteType.ACTIVITY, LanguageSkillActivity.class, "/resume/lptd://lp/p/reslang", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/resPreview", RouteMeta.build(RouteType.ACTIVITY, PreviewResumeActivity.class, "/resume/lptd://lp/p/respreview", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/resumePersonalInformation", RouteMeta.build(RouteType.ACTIVITY, PersonalInformationActivity.class, "/resume/lptd://lp/p/resumepersonalinformation", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/resumePortfolioFile", RouteMeta.build(RouteType.ACTIVITY, ResumePortfolioFileActivity.class, "/resume/lptd://lp/p/resumeportfoliofile", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/selfDesc", RouteMeta.build(RouteType.ACTIVITY, SelfDescActivity.class, "/resume/lptd://lp/p/selfdesc", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/sendResumeMail", RouteMeta.build(RouteType.ACTIVITY, SendResumeMailActivity.class, "/resume/lptd://lp/p/sendresumemail", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/showBigImage", RouteMeta.build(RouteType.ACTIVITY, ShowBigImageActivity.class, "/resume/lptd://lp/p/showbigimage", "resume", null, -1, -2147483648));
    // These two entries are out of alphabetical key order, with studentToSocial before skillTag.
    // Each key is unique, so the order of puts does not change what a lookup by key returns.
    atlas.put("/resume/lptd://lp/p/studentToSocial", RouteMeta.build(RouteType.ACTIVITY, StudentToSocialActivity.class, "/resume/lptd://lp/p/studenttosocial", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/skillTag", RouteMeta.build(RouteType.ACTIVITY, SkillTagActivity.class, "/resume/lptd://lp/p/skilltag", "resume", null, -1, -2147483648));
    atlas.put("/resume/lptd://lp/p/userReturnGuide", RouteMeta.build(RouteType.ACTIVITY, UserReturnGuideActivity.class, "/resume/lptd://lp/p/userreturnguide", "resume", null, -1, -2147483648));
    // whoSeeRes resolves to ResumeOpenActivity, so callers must use the key, not a name derived
    // from the class.
    atlas.put("/resume/lptd://lp/p/whoSeeRes", RouteMeta.build(RouteType.ACTIVITY, ResumeOpenActivity.class, "/resume/lptd://lp/p/whoseeres", "resume", null, -1, -2147483648));
    // To add a route, put another entry here with a key that is not yet present, or Map.put will
    // replace the earlier RouteMeta.
    atlas.put("/resume/lptd://lp/p/workLabel", RouteMeta.build(RouteType.ACTIVITY, WorkLabelActivity.class, "/resume/lptd://lp/p/worklabel", "resume", null, -1, -2147483648));
  }
}
