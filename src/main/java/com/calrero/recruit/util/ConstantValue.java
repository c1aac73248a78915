/*
 * Collects the request paths and a few fixed strings a recruiting client uses, as constants on one
 * interface, so every field is implicitly public, static and final and no instance is needed. Most
 * values are bare paths: "/api/" followed by a dotted service name and a hyphenated action, with
 * no host. A smaller set is built by putting an LPHttpApi field (API_GATEWAY, API_IM,
 * API_FSCP_DOMAIN or LP_DOMAIN) in front, so those values carry their own base. Fields given only
 * a string literal are compile-time constants that javac copies into each class that reads them,
 * so an edited value reaches only classes recompiled afterwards. Related endpoints, such as a list
 * and its save or a check and the submit it precedes, sit under one shared service segment, and
 * several names map to the same path.
 */
package com.calrero.recruit.util;

/**
 * The interface declares no methods, so implementing it adds nothing but these names. Reading a
 * value as ConstantValue.NAME needs no implements clause and keeps its origin visible.
 */
public interface ConstantValue {

	/**
	 * This is a bare path with a leading slash and no scheme or host, so it can only be requested
	 * once a base address is joined in front. The same holds for each "/api/" entry below that is
	 * not concatenated with an LPHttpApi field.
	 */
	String ACTIVE_USER = "/api/com.calrero.strategy.recommend.get-active-talent-list-app";// 活跃蓄水池

	/**
	 * This entry is one of many under the rcert.incumbency segment, along with CHECK_EMAIL,
	 * GET_AUTH_EMAILS and SEND_EMAIL_CODE. No shared prefix constant exists, so a change to that
	 * segment has to be made in each literal by hand.
	 */
	String COMMIT_EMAIL_AUTH = "/api/com.calrero.rcert.incumbency.submit-inc-email-cert";// 公司员工认证：提交邮箱认证
	String CHECK_UPDATE = "/api/com.calrero.mobile.public.version-update";// 检测版本更新
	String ABOUT_US = "/api/com.calrero.future.user.common.about-calrero";// 获取关于我们的信息

	/**
	 * The path is get-user-base-info-map, a different endpoint from USER_BASIC_INFO_RECRUIT's
	 * get-base-user-info, even though both names speak of basic user info. Choose between them by
	 * path, not by name.
	 */
	String GET_USER_INFO = "/api/com.calrero.userr.crecruit.app.get-user-base-info-map";// 获取用户的请求
	String GET_EMAIL = "/api/com.calrero.rresume.crecruit.forward.get-recent-emails";// 获取最近使用的邮箱
	String SAVE_EMAIL = "/api/com.calrero.rresume.crecruit.forward.send-resume-to-email";// 发送简历到私人邮箱
	String SEND_COLLEAGUE_RESUME = "/api/com.calrero.rresume.crecruit.forward.send-resume-to-colleague";// 发送简历给同事
	String GET_COLLEAGUE_LIST = "/api/com.calrero.rresume.crecruit.forward.get-colleague-list";// 获取同事列表
	/**
	 * This entry sits among the resume-forwarding paths but targets god.beidiao.order, the same
	 * segment as ORDER_ADVICE4APP, GET_ORDER_REPORT and GET_ORDER_DETAIL, not
	 * rresume.crecruit.forward.
	 */
	String GET_FORWARD_REPORT = "/api/com.calrero.god.beidiao.order.forward-report";// 获取 邮件简历转发内容报表
	/**
	 * This is the read side of a pair with SAVE_NOTIFY_SETTING. Both carry the -v2 suffix, so keep
	 * their suffixes matched so that the read and the write address the same endpoint family.
	 */
	String GET_PUSH_SETTING = "/api/com.calrero.userr.crecruit.app.get-notice-setting-v2";// 获取PUSH推送配置
	String SAVE_NOTIFY_SETTING = "/api/com.calrero.userr.crecruit.app.save-notice-setting-v2";// 保存推送开关
	String FEED_BACK = "/api/com.calrero.future.user.feedback";// 意见反馈
	/**
	 * The path ends in to-edit under userr.crecruit.app. The personal page data at MINE is reached
	 * through future.user.home, a separate service.
	 */
	String MY_INFO = "/api/com.calrero.userr.crecruit.app.to-edit";// 个人
	String ROLE_SWITCH = "/api/com.calrero.usercx.user.role-switch";// 角色切换

	String GET_COMPANY_NAME_SHOW = "/api/com.calrero.rcert.incumbency.get-incumbency-comp-name";// 获取公司名称信息

	/**
	 * This path differs from CLEAR_PRE_AUTH only in its last words: it is limited by user id,
	 * while that one is limited by certificate number. The two are not interchangeable.
	 */
	String CLEAR_REPEAT_INCUMBENY = "/api/com.calrero.rcert.identity.check-and-unbind-repeat-id-cert-limit-by-user-id";// 换绑

	String CLEAR_PRE_AUTH = "/api/com.calrero.rcert.identity.check-and-unbind-repeat-id-cert-limit-by-cert-num";// 认证

	String CHECK_EMAIL = "/api/com.calrero.rcert.incumbency.check-comp-email";// 检查邮箱
	/**
	 * This is the list source for company kinds, and SAVE_COMPANY_KIND writes the chosen kind. The
	 * same list-then-save split repeats for scale (COMPANY_SCALE, SAVE_COMPANY_SCALE) and stage
	 * (COMPANY_STAGE, SAVE_COMPANY_STAGE), with each list under comp.const and each save under
	 * comp.bapp.
	 */
	String COMPANY_KINDS = "/api/com.calrero.comp.const.comp-kind";// 公司性质列表
	String EMPLOYER_HOME = "/api/com.calrero.comp.bapp.get-index-data";// 获取雇主品牌首页数据
	String SAVE_COMPANY_KIND = "/api/com.calrero.comp.bapp.save-comp-kind";// 雇主品牌：编辑公司性质
	/**
	 * Photos and videos each have three paths (get-index-data, add, delete), under
	 * comp.bapp.compimg and comp.bapp.video. Products at COMPANY_PRODUCT follow the same shape and
	 * also have UPDATE_PRODUCT.
	 */
	String COMPANY_PHOTO = "/api/com.calrero.comp.bapp.compimg.get-index-data";// 获取图片列表数据
	String ADD_PHOTO = "/api/com.calrero.comp.bapp.compimg.add-img";// 添加图片
	String DELETE_PHOTO = "/api/com.calrero.comp.bapp.compimg.delete-img";// 删除图片
	String COMPANY_VIDEO = "/api/com.calrero.comp.bapp.video.get-index-data";// 获取视频列表数据
	String ADD_VIDEO = "/api/com.calrero.comp.bapp.video.add-video";// 添加视频
	String DELETE_VIDEO = "/api/com.calrero.comp.bapp.video.delete-video";// 删除视频
	String EMPLOYER_WELFARE_GET = "/api/com.calrero.comp.bapp.to-welfare-edit";// 雇主品牌：进入福利专区
	String EMPLOYER_WELFARE_SAVE = "/api/com.calrero.comp.bapp.save-comp-welfare";// 雇主品牌：编辑福利专区

	/**
	 * This path belongs to the save-comp-* family under comp.bapp, which uses one path per field
	 * of the company page (work time, industry, scale, stage, description, logo, address and
	 * others) rather than one path for the whole page.
	 */
	String SAVE_COMPANY_WORK_TIME = "/api/com.calrero.comp.bapp.save-comp-work-time";// 雇主品牌：企业主页：编辑“上班时间”
	String SAVE_COMPANY_INDUSTRY = "/api/com.calrero.comp.bapp.save-comp-industry";// 雇主品牌：企业主页：编辑所属行业
	String SAVE_COMPANY_SCALE = "/api/com.calrero.comp.bapp.save-comp-scale";// 雇主品牌：编辑公司规模
	String SAVE_COMPANY_STAGE = "/api/com.calrero.comp.bapp.save-comp-stage";// 雇主品牌：编辑公司阶段
	String COMPANY_SCALE = "/api/com.calrero.comp.const.comp-scale";// 公司规模列表
	/**
	 * The name says intro, but the path is save-comp-desc. DESCRIPTION_CHECK
	 * (check-comp-desc-sensitive) and GET_COMPDESC_AUDITSTATUS act on the same description field.
	 */
	String EMPLOYER_INTRO = "/api/com.calrero.comp.bapp.save-comp-desc";// 企业简介
	String GET_COMP_HOMEPAGE_INFO = "/api/com.calrero.comp.bapp.get-comp-page-info";// 获取企业主页信息
	String GET_RELATIVE_COMP_INFO = "/api/com.calrero.comp.bapp.get-related-comp-list";// 获取关联公司列表

	/**
	 * The path is submit-identity-cert-before-check, a check that precedes a submit. The submit
	 * itself is CERTIFY_IDENTITY_ID_NAME, a separate action under the same rcert.identity segment.
	 */
	String REAL_NAME = "/api/com.calrero.rcert.identity.submit-identity-cert-before-check";// 实名认证提交前校验
	String CERTIFY_IDENTITY_ID_NAME = "/api/com.calrero.rcert.identity.submit-id-cert";// 提交身份证实名认证
	String GET_REAL_NAME_CARD = "/api/com.calrero.rcert.identity.get-identity-sensitive-info";// 获取实名认证敏感信息

	String CHECK_CAN_REMOVE_IDENTITY = "/api/com.calrero.rcert.userr.check-can-remove-identity";// 检查能否解除身份
	String CLEAR_CONFLICT_ACCOUNT = "/api/com.calrero.userr.crecruit.app.clear-conflict-usere";// 首页弹框提示确认清除企业员工身份信息

	/**
	 * This forms a get and set pair with the next line on one privacy-active-status resource under
	 * userr.crecruit, without the app segment that GET_USER_INFO and its neighbours carry.
	 */
	String GET_PRIVACY_ACTIVE_STATUS = "/api/com.calrero.userr.crecruit.get-privacy-active-status";// 安全中心-敏感操作:权限判断
	String SET_PRIVACY_ACTIVE_STATUS = "/api/com.calrero.userr.crecruit.set-privacy-active-status";// 安全中心-敏感操作:权限设置

	String CHECK_CUSTOM_TAG_FORMAT = "/api/com.calrero.rune.check-custom-tag-format";// 自定义标签格式校验

	String AB_TEST = "/api/com.calrero.future.user.common.ab";// AB测试

	String GET_INCUMBENCY_INFO = "/api/com.calrero.rcert.incumbency.get-incumbency-info";// 工作认证-员工认证-员工认证信息（首页）
	/**
	 * This resets the incumbency certification under rcert.incumbency. RESET_IDENTITY further down
	 * is the matching reset under rcert.identity.
	 */
	String RESET_INCUMBENCY = "/api/com.calrero.rcert.incumbency.reset-incumbency-certify";// 重置员工认证

	String COMPANY_STAGE = "/api/com.calrero.comp.const.comp-stage";// 公司阶段列表

	String GET_SECRETARY = "/api/com.calrero.cmsg.recruit.get-recruit-secretary-list";// 获取猎头秘书列表

	String GET_SHOW_NAME = "/api/com.calrero.comp.bapp.get-comp-show-name";// 雇主品牌：获取展示方式
	String SAVE_SHOW_NAME = "/api/com.calrero.comp.bapp.save-comp-show-name";// 雇主品牌：保存展示方式

	/**
	 * Phone-purchase paths are split across two segments. This one, BUY_TEL and
	 * RESUME_PHONE_BUY_FREE use cvbusiness.download.app, while CREATE_PHONE_BUY_ORDER,
	 * PHONE_CHECK_BEFORE_BUY and PHONE_BUY use cvbusiness.download.crecruit.
	 */
	String GET_BUY_TEL_INFO = "/api/com.calrero.cvbusiness.download.app.get-buy-tel-info";// 获取购买年限、总花费以及联系方式信息

	String CREATE_PHONE_BUY_ORDER = "/api/com.calrero.cvbusiness.download.crecruit.generate-business-order";// 生成电话购买订单

	/**
	 * The path ends in buy-tel-v1, while BUY_TEL is plain buy-tel under the app segment, so the
	 * two names reach different endpoints.
	 */
	String PHONE_BUY = "/api/com.calrero.cvbusiness.download.crecruit.buy-tel-v1";// 电话购买
	String PHONE_CHECK_BEFORE_BUY = "/api/com.calrero.cvbusiness.download.crecruit.before-buy";// 电话购买前检查
	String BUY_TEL = "/api/com.calrero.cvbusiness.download.app.buy-tel";// 电话购买(猎头)

	String JOB_CHECK_OPERATE = "/api/com.calrero.job.zzapp.check-operate";// 获取权限：右上角添加职位按钮、在线焦点图管理
	String GET_BUSINESS_LIST = "/api/com.calrero.job.zzapp.get-business";// 获取所属业务列表
	String GET_COMP_INFO_BY_BD = "/api/com.calrero.job.zzapp.get-comp-info-by-bd";// 获取公司信息
	String COMPANY_HUNTER_SUGGEST = "/api/com.calrero.job.zzapp.add-hcomp-name-suggest";// 新增猎头公司名称联想

	/**
	 * The paths end-job, open and remove-job form the job lifecycle under job.zzapp.
	 * OPEN_HOT_JOB's path is just open, with no job word in it.
	 */
	String END_JOB = "/api/com.calrero.job.zzapp.end-job";// 关闭职位
	String OPEN_HOT_JOB = "/api/com.calrero.job.zzapp.open";// 重新开启职位
	String REMOVE_JOB = "/api/com.calrero.job.zzapp.remove-job";// 删除职位

	/**
	 * The job-share flow on job.zzapp reads get-job-share-data, shares through save-job-share and
	 * withdraws through cancel-job-share. The poster for a share comes from GET_JOB_SHARE_POSTER
	 * under roperation.poster.
	 */
	String GET_JOB_SHARE_DATA = "/api/com.calrero.job.zzapp.get-job-share-data";// 获取分享信息
	String CANCEL_JOB_SHARE = "/api/com.calrero.job.zzapp.cancel-job-share";// 取消分享
	String SAVE_JOB_SHARE = "/api/com.calrero.job.zzapp.save-job-share";// 分享职位

	String SUB_ACCOUNT_INVITE_GET_GRUOP = "/api/com.calrero.comp.group.get-comp-group-all-list";// 获取所有子账号分组
	String SUB_ACCOUNT_INVITE_SEND = "/api/com.calrero.usere.account.send-invite";// 发送子账号邀请

	String MODIFY_JOB = "/api/com.calrero.job.zzapp.modify";// 修改职位

	String GET_INTERN_SALARY_RANGE = "/api/com.calrero.job.zzapp.get-intern-salary-range";// 实习生薪酬范围
	String GET_RECOMMEND_SALARY = "/api/com.calrero.job.zzapp.get-job-salary-recommend";// 获取职位推荐薪资
	String GET_RECENTLY_ADDRESS = "/api/com.calrero.job.zzapp.get-recently-address";// 获取最近使用的地址
	String POSITION_INFO_ALL_REQUIREMENT = "/api/com.calrero.job.zzapp.get-all-job-requirement";// 获取职位全部要求
	String OCR = "/api/com.calrero.job.zzapp.ocr-recognize";// OCR识别

	String GET_JOB_CORRECT_DATA = "/api/com.calrero.job.zzapp.job-rectify";// 获取重新竞聘信息

	/**
	 * The path is get-modify-info-with-scene under job.zzapp. It is a read that sits beside
	 * MODIFY_JOB, which posts to modify.
	 */
	String EDIT_JOB_BEFORE_CHECK = "/api/com.calrero.job.zzapp.get-modify-info-with-scene";// 编辑前校验

	/**
	 * Of the publish paths on job.zzapp, PUBLISH_BEFORE_CHECK reads get-publish-info, PUBLISH_JOB
	 * posts to publish and this one posts to pre-publish. Despite its name,
	 * PRE_PUBLISH_JOB_BEFORE_CHECK reads get-republish-info.
	 */
	String PRE_PUBLISH_JOB = "/api/com.calrero.job.zzapp.pre-publish";// 保存职位边缓存

	String PRE_PUBLISH_JOB_BEFORE_CHECK = "/api/com.calrero.job.zzapp.get-republish-info";// 发布成功后 校验（获取重新发布信息）

	String PUBLISH_BEFORE_CHECK = "/api/com.calrero.job.zzapp.get-publish-info";// 发布前校验
	String PUBLISH_JOB = "/api/com.calrero.job.zzapp.publish";// 发布职位
	String RECRUIT_CAN_CHOOSE_CANPANY = "/api/com.calrero.job.zzapp.get-companys-job-when-publish";// 发布职位时可选择的公司
	String GET_COMPDESC_AUDITSTATUS = "/api/com.calrero.comp.bapp.get-comp-desc-audit-status";// 获取公司简介审核状态

	/**
	 * This path is before-askfor-check under im.crecruit.chat. The ask it precedes on that segment
	 * is ASK_INFO (ask-for), which is separate from IM_ASK_FOR under im.crecruit.askfor.
	 */
	String CHECK_NEED_DIALOG = "/api/com.calrero.im.crecruit.chat.before-askfor-check";// 索要弹框

	String WEAK_INPUT_CHECK = "/api/com.calrero.job.zzapp.job-desc-check";// 敏感词

	String VIP_CAN_CHAT_CHECK = "/api/com.calrero.imbusiness.app.check-chat-privlege";// VIP是否可以chat

	/**
	 * The company-audit group shares the rcert.eadminaudit.common segment: a waiting count, the
	 * audit list, pass, not-pass, and the reason list shown for a not-pass.
	 */
	String GET_WAIT_AUDIT_CNT = "/api/com.calrero.rcert.eadminaudit.common.get-wait-audit-cnt";// 获取待公司审核企业员工的数量
	String GET_APP_ADMIN_AUDIT_LIST = "/api/com.calrero.rcert.eadminaudit.common.get-app-admin-audit-list";// 公司审核-获取需要企业主员工审核认证的列表（待审核或已审核）
	String AUDIT_PASS = "/api/com.calrero.rcert.eadminaudit.common.audit-pass";// 公司审核-通过
	String AUDIT_NOT_PASS = "/api/com.calrero.rcert.eadminaudit.common.audit-not-pass";// 公司审核-不通过
	String AUDIT_NOT_PASS_REASON_LIST = "/api/com.calrero.rcert.eadminaudit.common.audit-not-pass-reason-list";// 公司审核-不通过-不通过原因列表（含联系人信息）

	/**
	 * Recharge paths live in two services. EXCHANGE_RESOURCE, GET_SKUS, GET_MY_WALLET and
	 * PAY_VERIFY_FAIL are under resourceintegration.resource.app, while CREATE_RECHARGE_ORDER goes
	 * through vas4r.order.new.app.
	 */
	String EXCHANGE_RESOURCE = "/api/com.calrero.resourceintegration.resource.app.exchange-resource";// 资源提交订单接口(猎头)
	String GET_SKUS = "/api/com.calrero.resourceintegration.resource.app.get-recharge-skus";// 猎头获取猎币充值接口 (获取充值的sku)
	/**
	 * This uses the action stem generate-order-sign-info under the .new. segment, ending in
	 * -by-order-and-amount. CREATE_ORDER, CREATE_ORDER_RECHARGE and CREATE_CHARGE_ORDER use the
	 * same stem without .new., ending in nothing, -by-amount and -by-order respectively.
	 */
	String CREATE_RECHARGE_ORDER = "/api/com.calrero.vas4r.order.new.app.generate-order-sign-info-by-order-and-amount";// 提交充值订单接口
	String GET_MY_WALLET = "/api/com.calrero.resourceintegration.resource.app.get-my-wallet";// 获取我的钱包
	/**
	 * Both this entry and PAY_RECHARGE_FAIL end in recharge-failed, but they name different
	 * services (resourceintegration.resource.app here, businessorder.new.app there), so they are
	 * separate endpoints.
	 */
	String PAY_VERIFY_FAIL = "/api/com.calrero.resourceintegration.resource.app.recharge-failed";// 充值失败

	String RECRUITING_SELECT_JOB = "/api/com.calrero.job.zzapp.get-recruiting-jobs-v1";// 微信分享选择招聘中职位

	/**
	 * This value is concatenated from LPHttpApi.API_FSCP_DOMAIN. If that field is a compile-time
	 * constant, the sum is folded at compile time. Otherwise it is computed when this interface is
	 * initialized, which the JVM does on the first read of such a non-constant field, and
	 * LPHttpApi is loaded then.
	 */
	String TD_OSS_PRE_URL = LPHttpApi.API_FSCP_DOMAIN + "/o";// OSS上传前缀
	String GET_COMPANY_INFO = "/api/com.calrero.rcert.incumbency.get-bd-comp-info";// 获取公司信息
	String GET_COMPANY_MANAGERS = "/api/com.calrero.rcert.incumbency.get-ecomp-manager-suggest";// 获取公司管理员联想列表

	String SHOW_BIND_E = "/api/com.calrero.rcert.usere.show-bind-e-guide";// 获取"是否绑定E网"

	String ADD_NEW_HUNTER_COMPANY = "/api/com.calrero.job.zzapp.add-hcomp";// 新增猎头公司
	String HUNTER_COMPANY_DESC_CHECK = "/api/com.calrero.job.zzapp.add-hcomp-check-desc";// 猎头公司简介校验

	/**
	 * This is the hunter-license variant ending in pub-pub-trans-cert. CREATE_HCOMP_CERTIFY posts
	 * submit-inc-hcomp-cert, and BUSINESS_LICENSE_PAY_AUTH_CERTIFY and SUPPLY_HCOMP_CERTIFY use
	 * neighbouring forms of the same action.
	 */
	String CREATE_HCOMP_CERTIFY_AFTER_PAY = "/api/com.calrero.rcert.incumbency.submit-hunter-license-pub-pub-trans-cert";// 创建猎头公司-付款验证-提交认证
	String CREATE_HCOMP_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-inc-hcomp-cert";// 创建猎头公司-立即认证

	/**
	 * Resource recovery runs through three paths under resourceintegration.app.resourceb:
	 * init-recovery-resource, check-recovery-resource and recovery-resource. Allocation mirrors
	 * this with INIT_ALLOCATION_RESOURCE, CHECK_ALLOCATION_RESOURCE and ALLOCATION_RESOURCE.
	 */
	String INIT_RECOVERY_RESOURCE = "/api/com.calrero.resourceintegration.app.resourceb.init-recovery-resource";// 收回初始化：初始化分配资源信息

	String CHECK_RECOVERY_RESOURCE = "/api/com.calrero.resourceintegration.app.resourceb.check-recovery-resource";// 收回初始化：提交收回资源

	String RECOVERY_RESOURCE = "/api/com.calrero.resourceintegration.app.resourceb.recovery-resource";// 收回初始化：收回资源

	/**
	 * Unlike the allocation trio, this check sits under resourceintegration.resource.app, the
	 * segment of the wallet entries, not under app.resourceb.
	 */
	String DISTRIBUTION_RESOURCES_CHECK = "/api/com.calrero.resourceintegration.resource.app.distribution-resources-check";// 资源下发前校验vip专家

	String ALLOCATION_RESOURCE = "/api/com.calrero.resourceintegration.app.resourceb.allocation-resource";// 资源下发

	String GET_ALL_RESOURCE = "/api/com.calrero.resourceintegration.app.resourceb.get-all-resource";// 资源管理列表资源数

	String CHECK_ALLOCATION_RESOURCE = "/api/com.calrero.resourceintegration.app.resourceb.check-allocation-resource";// 资源下发：校验分配接口

	String INIT_ALLOCATION_RESOURCE = "/api/com.calrero.resourceintegration.app.resourceb.init-allocation-resource";// 获取资源下发资源配置信息

	String TRANSACTION_FLOW_LIST = "/api/com.calrero.resourceintegration.resource.app.get-transactions";// 获取资源提成明细列表

	String RESOURCE_MANAGER_GET_GROUP_LIST = "/api/com.calrero.comp.group.get-comp-group-page-list";// 资源管理:获取小组列表

	String RESOURCE_MANAGER_GET_BRANCH_LIST = "/api/com.calrero.comp.org.get-valid-org-list";// 资源管理:获取分支机构列表

	String RESOURCE_MANAGER_USER_LIST = "/api/com.calrero.comp.account.get-account-list";// 资源管理:获取用户列表

	/**
	 * Despite the _GATEWAY suffix, this is a bare path with no LPHttpApi prefix. It differs from
	 * GET_CHAT_AUDIO_TOKEN only by that entry's -v1 ending.
	 */
	String GET_CHAT_AUDIO_TOKEN_GATEWAY = "/api/com.calrero.im.crecruit.video.get-token";// b端音视频中获取证书

	String GET_CHAT_AUDIO_TOKEN = "/api/com.calrero.im.crecruit.video.get-token-v1";// b端音视频中获取证书

	String GET_CHAT_VIDEO_USER_INFO = "/api/com.calrero.im.crecruit.video.get-userc-info";// 音视频中获取C端用户信息

	/**
	 * Room actions under im.video.room (enter, leave, call-opposite, get-token, get-room-info, and
	 * CHAT_VIEW_BEFORE_CHECK's enter-check) are kept apart from session creation under
	 * im.crecruit.video.
	 */
	String CHET_VIDEO_ENTER = "/api/com.calrero.im.video.room.enter";// 进入聊天室

	String CHET_VIDEO_LEAVE = "/api/com.calrero.im.video.room.leave";// 离开聊天室

	/**
	 * Like the other _GATEWAY names in this run, this value is bare. Only entries written as
	 * LPHttpApi.API_GATEWAY plus a path actually carry that prefix.
	 */
	String CHAT_VIDEO_INVITE_GATEWAY = "/api/com.calrero.im.video.room.call-opposite";// 呼叫对方

	String GET_CHAT_VIDEO_TOKEN_GATEWAY = "/api/com.calrero.im.video.room.get-token";// 获取视频证书

	String CREATE_CHAT_VIDEO_GATEWAY = "/api/com.calrero.im.crecruit.video.create-v1";// 创建会话

	String GET_CHAT_ROOM_INFO = "/api/com.calrero.im.video.room.get-room-info";// 获取房间信息

	/**
	 * The three poster reads share roperation.poster: the recruitment list, the job share and the
	 * popup.
	 */
	String GET_RECRUITMENT_POSTER = "/api/com.calrero.roperation.poster.get-recruitment-poster";// 客户端获取招聘中的职位海报列表
	String GET_JOB_SHARE_POSTER = "/api/com.calrero.roperation.poster.get-job-share-poster";// 获取职位分享海报
	String GET_EMTION_POPUP_POSTER = "/api/com.calrero.roperation.poster.get-emotion-popup-poster";// 获取弹窗海报

	String SHOW_LICENSE_SUPPLEMENT_TIP = "/api/com.calrero.comp.supplement.get-supplement-tip4userc";// 企业营业认证：获取补充认证进度图性弹层朗数据

	String TRANSITION_TOKEN = "/api/com.calrero.future.file.get-file-ids";// 大文件：转换租户id与相应的文件id列表

	String MATCHER_RESUME = "/api/com.calrero.app.recommend.quick-match-resumes";
	String GET_BASIC_RESUME_INFO = "/api/com.calrero.rresume.crecruit.forward.get-forward-resume";// 获取简历基本信息
	String SEND_BLOG = "/api/com.calrero.userr.log.check-agreement";// 隐私人协议BLOG
	String ASK_INFO = "/api/com.calrero.im.crecruit.chat.ask-for";
	String BEFORE_CHAT = "/api/com.calrero.im.crecruit.chat.before-chat";// 聊天前检查
	String APP_ACCESS_CHECK = "/api/com.calrero.future.user.access-check-app";
	String SEND_POSITION = "/api/com.calrero.im.crecruit.chat.send-job-card";
	String PUBLIC_PAY_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-public-public-transfers-cert";
	String GET_PUBLIC_PAY_ACCOUNT = "/api/com.calrero.rcert.incumbency.get-public-public-transfers-info";
	String GET_PUBLIC_PAY_MOUNT = "/api/com.calrero.rcert.incumbency.get-public-public-transfers-money";
	String RESET_IDENTITY = "/api/com.calrero.rcert.identity.reset-identity-certify";
	/**
	 * This is not an HTTP path but a URL scheme prefix ending in "://", with nothing in this
	 * interface appended to it.
	 */
	String LINKURL_SCHEME = "lpre://";
	String HOME_PLATFORM_VERSION = "/api/com.calrero.future.user.common.get-index-notic";// 获取平台消息
	String RECRUIT_USER_ROLE = "/api/com.calrero.userr.crecruit.h5.get-userr-role";// 获取用户角色信息
	/**
	 * This path starts with /credit instead of /api, so it names a page route rather than a dotted
	 * service action.
	 */
	String H5_CREDIT = "/credit/my-page";
	String SEND_RESUME = "/api/com.calrero.rresume.crecruit.rps.send-resume";
	String IM_FILTER_CONTACTS = "/api/com.calrero.im.crecruit.base.filter-contacts";
	String IM_FILTER_TAGS = "/api/com.calrero.im.crecruit.base.filter-tags";

	/* 公司认证 */
	String SAVE_COMPANY_LOGO = "/api/com.calrero.comp.bapp.save-comp-logo";
	/**
	 * This holds exactly the same path as GET_COMPANY_NAME on the next line, so both names reach
	 * one endpoint. Changing either value alone would make them diverge.
	 */
	String LIST_COMPANY_NAME = "/api/com.calrero.rcert.incumbency.get-comp-name-list";
	String GET_COMPANY_NAME = "/api/com.calrero.rcert.incumbency.get-comp-name-list";
	String GET_AUTH_METHOD = "/api/com.calrero.rcert.incumbency.get-certify-items";
	String REMOVE_COMPANY_CERTIFY = "/api/com.calrero.rcert.incumbency.remove-comp-certify";
	String GET_AUTH_EMAILS = "/api/com.calrero.rcert.incumbency.get-comp-email-suffix-list";
	String CHECK_COMP_NAME = "/api/com.calrero.rcert.incumbency.check-comp-name";
	String CHECK_COMP_EXIST = "/api/com.calrero.rcert.incumbency.check-comp-exist";
	String SEND_EMAIL_CODE = "/api/com.calrero.rcert.incumbency.send-message-code-to-mail";
	String SEND_ADDITIONAL_MAIL_CODE = "/api/com.calrero.rcert.incumbency.send-addition-code-to-mail";
	String DOWNLOAD_AUTH_TEMP = "/api/com.calrero.rcert.incumbency.get-certify-template";
	/**
	 * The submit-inc-* paths in this run each post one certification method to rcert.incumbency.
	 * The -hr and -hunter endings split admin-audit certification between the two account kinds,
	 * and the hunter one is named CERTIFY_INCUMBENCY_HCOMP.
	 */
	String COMMIT_ADMINISTRATOR_AUDIT_AUTHENTICATION = "/api/com.calrero.rcert.incumbency.submit-inc-admin-audit-cert-hr";
	String CERTIFY_INCUMBENCY_HCOMP = "/api/com.calrero.rcert.incumbency.submit-inc-admin-audit-cert-hunter";
	String UPLOAD_LICENSE_ID_CARD_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-inc-license-id-card-cert";
	String UPLOAD_COMPANY_LETTER_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-inc-document-cert";
	String UPLOAD_MANAGER_LETTER_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-inc-super-manager-cert";
	String BUSINESS_LICENSE_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-inc-license-cert";
	String UPLOAD_LICENSE_AUTH_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-inc-grant-cert";
	String GET_PUBLIC_PAY_IN_UNDER = "/api/com.calrero.rcert.incumbency.get-public-public-transfers-tips";
	String REFRESH_PROHIBITION_NOTICE_STATUS = "/api/com.calrero.xingbu.internal.intercept.check-intercept-r-status";
	String GET_PROHIBITION_NOTICE_DATA = "/api/com.calrero.xingbu.internal.intercept.init-intercept-r-page-for-app";
	String NOT_FIT_MSGS = "/api/com.calrero.im.crecruit.chat.not-fit-msgs"; // 不合适理由列表
	/**
	 * IM_ASK_FOR, IM_RESEND and IM_ACCEPT_REFUSE use im.crecruit.askfor. EXCHANGE_ACCEPT_REFUSE
	 * instead posts accept-refuse-exch under im.crecruit.chat, so the two accept/refuse names are
	 * separate endpoints.
	 */
	String IM_ASK_FOR = "/api/com.calrero.im.crecruit.askfor.ask-for"; // im:交换信息
	String IM_RESEND = "/api/com.calrero.im.crecruit.askfor.resend-exchange";// im:重发交换信息
	String IM_ACCEPT_REFUSE = "/api/com.calrero.im.crecruit.askfor.accept-refuse"; // im:接受拒绝
	String IM_CONFIG = "/api/com.calrero.im.crecruit.chat.config";// im:chat设置项
	String IM_GET_USER_INFOS = "/api/com.calrero.im.crecruit.chat.get-userinfos";// im:获取用户信息
	/**
	 * The bottom-buttons path pairs with GET_CHAT_TOP_BAR's top-buttons on the same askfor
	 * segment.
	 */
	String GEI_IM_TOOLS_CONFIG = "/api/com.calrero.im.crecruit.askfor.bottom-buttons";// im:底部按钮配置
	String GET_CHAT_TOP_BAR = "/api/com.calrero.im.crecruit.askfor.top-buttons";// im:顶部按钮配置
	String GET_APP_CONFIG = "/api/com.calrero.im.crecruit.common.open-app-config";// 获取app配置
	String MSG_CENTER = "/api/com.calrero.im.common.msg.centre";// 消息中心
	String CHECK_SHOW_UPLOAD_PHOTO_HINT = "/api/com.calrero.userr.crecruit.app.upload-user-photo-tips";
	String MINE_UPLOADPHONEIMAGE = "/api/com.calrero.userr.crecruit.app.modify-user-photo";
	String APP_EMPTY_PAGE_GUIDE = "/api/com.calrero.future.const.get-guide-constant"; // 获取app空页面引导
	String GET_APP_DIFF_DATA = "/api/com.calrero.bd.app.get-theme-config";// 获取主题配置
	/**
	 * This forms an add/remove pair with the next line on im.contact, using the path words
	 * add-user-black and remove-user-black.
	 */
	String ADD_BLACK_LIST = "/api/com.calrero.im.contact.add-user-black"; // 添加到黑名单
	String REMOVE_BLACK_LIST = "/api/com.calrero.im.contact.remove-user-black";// 从黑名单内移除
	String GET_MAIN_RED_POINT = "/api/com.calrero.future.user.home.get-red-point";
	String NOT_FIT_WAIT_PROCESS = "/api/com.calrero.im.crecruit.common.not-fit-wait-process"; // 不合适待处理
	String SAVE_USER_INFO = "/api/com.calrero.userr.crecruit.app.complete-user-base-info"; // 保存完善信息
	String GET_POSITION_NAME = "/api/com.calrero.userr.crecruit.app.suggest-user-title";// 获取用户职位信息
	String GET_WORK_TAG = "/api/com.calrero.comp.const.comp-work-label";
	String SAVE_COMPANY_ADDR = "/api/com.calrero.comp.bapp.save-comp-addr";
	String JOB_DESC_TEMPLATE = "/api/com.calrero.job.zzapp.get-job-description-template-dto-list-v2";// 获取职位简介模板列表
	String CLICK_SENSITIVE_CARD = "/api/com.calrero.im.common.click-sensitive-card";// 点击敏感消息卡片
	String GET_SHOW_LABEL = "/api/com.calrero.interview.crecruit.get-show-label";// 获取交换标签的展示文案
	String GET_LETTER_LABELS = "/api/com.calrero.im.crecruit.askfor.get-exchange-labels";// 获取交换标签列表
	/**
	 * Favorite add and del share resmgt.crecruit.favorite with MINE_COLLECT_RESUME, which lists
	 * the saved items through get-list.
	 */
	String ADD_FAVORITE = "/api/com.calrero.resmgt.crecruit.favorite.add";// 添加收藏
	String REMOVE_FAVORITE = "/api/com.calrero.resmgt.crecruit.favorite.del";// 取消收藏
	String SAVE_SEX = "/api/com.calrero.userr.crecruit.app.update-sex";// 保存性别
	String DESCRIPTION_CHECK = "/api/com.calrero.comp.bapp.check-comp-desc-sensitive";
	String COMPANY_PRODUCT = "/api/com.calrero.comp.bapp.product.get-index-data";
	String DELETE_PRODUCT = "/api/com.calrero.comp.bapp.product.delete-product";
	String ADD_PRODUCT = "/api/com.calrero.comp.bapp.product.add-product";
	String UPDATE_PRODUCT = "/api/com.calrero.comp.bapp.product.update-product";
	/**
	 * The search-suggest- form sits beside SEARCH_PUB_JOB_RELATED_TAG's plain search- form; both
	 * live under rune and take the job title, per their path endings.
	 */
	String SEARCH_SUGGEST_PUB_JOB_RELATED_TAG = "/api/com.calrero.rune.search-suggest-pub-job-related-tag-by-jobtitle";
	String USER_BASIC_INFO_RECRUIT = "/api/com.calrero.userr.crecruit.app.get-base-user-info";
	/**
	 * This is job-title-check. WEAK_INPUT_CHECK posts job-desc-check on the same job.zzapp
	 * segment.
	 */
	String INPUT_CHECK = "/api/com.calrero.job.zzapp.job-title-check";
	String JOB_NAME_INPUT_HINT = "/api/com.calrero.job.zzapp.suggest-job-names";
	String SEARCH_RES_SUGGEST = "/api/com.calrero.searchfront4r.app.suggest";
	String SEARCH_PUB_JOB_RELATED_TAG = "/api/com.calrero.rune.search-pub-job-related-tag-by-jobtitle";
	String JOB_CHECK_SKILL_TAG = "/api/com.calrero.job.zzapp.check-skill-tag";
	String JOB_REFRESH_BEFORE_CHECK = "/api/com.calrero.jobrefresh.app.before-refresh";
	String JOB_DETAIL = "/api/com.calrero.job.zzapp.get-job-detail-v2";
	String JOB_DETAIL_PRODUCT_GUIDE = "/api/com.calrero.vas4r.app.productguide.in-jobdetail";
	String RECOMMEND_LIST_PRODUCT_GUIDE = "/api/com.calrero.vas4r.app.productguide.in-recommend-list";
	String CLOSE_RECOMMEND_LIST_PRODUCT_GUIDE = "/api/com.calrero.vas4r.app.productguide.close-recommend-list-guide";
	/**
	 * The apply list and JOB_DELIVER_FILTER's apply-status use rapply.recruite, while visitors
	 * (JOB_DELIVER_VISITORS_LIST) and chats (JOB_DELIVER_CHAT_LIST) come from job.zzapp.
	 */
	String JOB_DELIVER_APPLY_LIST = "/api/com.calrero.rapply.recruite.get-list-with-job-status";
	String JOB_DELIVER_VISITORS_LIST = "/api/com.calrero.job.zzapp.get-job-view-list";
	String EXCHANGE_ACCEPT_REFUSE = "/api/com.calrero.im.crecruit.chat.accept-refuse-exch";
	String AFTER_QUICKLY_REPLY = "/api/com.calrero.im.crecruit.chat.after-quick-reply";
	String JOB_MANAGER = "/api/com.calrero.job.zzapp.get-job-manage-info";
	/**
	 * This is detail-v1, while RESUME_DEATIL is detail-v2 on the same resumeview segment, so the
	 * two names reach different endpoints.
	 */
	String OHTER_RESUME_DATA = "/api/com.calrero.rresume.crecruit.resumeview.detail-v1";
	String JOB_DELIVER_FILTER = "/api/com.calrero.rapply.recruite.apply-status";
	String JOB_DELIVER_CHAT_LIST = "/api/com.calrero.job.zzapp.get-job-chat-list";
	/**
	 * The action words here are joined with dots (search.resume.by.job, search.resume.main) rather
	 * than hyphens, so the path must be copied as written.
	 */
	String RECRUITING_RESUME_LIST_BY_JOB = "/api/com.calrero.searchfront4r.app.search.resume.by.job";
	String RECRUITING_RESUME_LIST_BY_MAIN = "/api/com.calrero.searchfront4r.app.search.resume.main";
	String SUBSCRIPTION_RECOMMEND_LIST = "/api/com.calrero.searchfront4r.app.get-csc-recommend-cv-list";
	String SUBSCRIPTION_CONDITION = "/api/com.calrero.searchfront4r.app.get-csc-condition-list";
	String RECRUIT_NEED_REFRESH = "/api/com.calrero.job.zzapp.is-need-refresh";
	/**
	 * The recommend paths share app.recommend: home resumes, new seekers, negative feedback,
	 * similar resumes and the quick-match- entries further down.
	 */
	String RECRUIT_HOME_RESUME = "/api/com.calrero.app.recommend.home-recommend-resumes";
	String NEW_JOIN_PERSON = "/api/com.calrero.app.recommend.recommend-new-seekers";
	String NEGATIVE_FEEDBACK = "/api/com.calrero.app.recommend.negative-feedback";
	String HOBBIES_PEOPLE = "/api/com.calrero.app.recommend.detail-similar-resumes";
	String RESUME_DOWNLOAD_LIST = "/api/com.calrero.cvbusiness.download.app.download-list";
	String RESUME_DEATIL = "/api/com.calrero.rresume.crecruit.resumeview.detail-v2";
	/**
	 * This forms a pair with the next line under pupa.public: one reads whether the agreement
	 * popup shows, the other saves the agreement state.
	 */
	String CHECK_SHOW_PRIVACY_AGREEMENT_UPDATE_DIALOG = "/api/com.calrero.pupa.public.get-agreement-popup"; // 查询是否显示用户协议和隐私政策更新弹窗的接口
	String SAVE_ACCESS_ARGUMENT_DIALOG = "/api/com.calrero.pupa.public.save-agreement-version"; // 保存用户协议和隐私政策是否显示弹框的接口
	String SUBMIT_LEGAL_SELF_AUTH = "/api/com.calrero.rcert.incumbency.submit-legal-person-cert";// 法定代表人认证：法定代表人提交所要认证的公司名称
	String SUBMIT_LEGAL_OTHER_AUTH = "/api/com.calrero.rcert.incumbency.submit-legal-person-authorization-cert";// 法定代表人认证：法定代表人授权人员提交所要认证的公司名称
	/**
	 * Order steps under businessorder.new.app cover the unfinished-order check,
	 * confirm-start-order, checkout info and get-order-result-4-recharge. The signing calls go to
	 * vas4r.order.app instead.
	 */
	String CHECK_ORDER = "/api/com.calrero.businessorder.new.app.check";// 检查是否有未完成订单
	String CONFIRM_START_ORDER = "/api/com.calrero.businessorder.new.app.confirm-start-order";// 确认开始订单
	String CREATE_ORDER = "/api/com.calrero.vas4r.order.app.generate-order-sign-info";// 购买权益生成订单
	String GET_ORDER_CHECKOUT_INFO = "/api/com.calrero.businessorder.new.app.get-order-checkout-info";// 获取订单结算信息
	String GET_ORDER_RESULT = "/api/com.calrero.businessorder.new.app.get-order-result-4-recharge";// 获取充值订单结果
	String CREATE_ORDER_RECHARGE = "/api/com.calrero.vas4r.order.app.generate-order-sign-info-by-amount";// 充值购买权益生成订单
	String CREATE_CHARGE_ORDER = "/api/com.calrero.vas4r.order.app.generate-order-sign-info-by-order";// 老订单生成资源
	String PAY_RECHARGE_FAIL = "/api/com.calrero.businessorder.new.app.recharge-failed";// Pay充值失败
	/**
	 * This entry, NOTICE_ENTRY_ROOM and NOTICE_RESET_INITSTATUS sit under god.hcomp.h.
	 * RE_CHECK_STATUS_VIDEO_ENTRY_ROOM and RE_CHECK_STATUS_RESET_FOR_VIDEO use the same notice-*
	 * action words under sec.yst, so the actions match but the services differ.
	 */
	String CREATE_VIDEO_AUDIT_ROOM = "/api/com.calrero.god.hcomp.h.create-video-audit-room";// 复审认证——审核——视频复审——创建房间
	String NOTICE_ENTRY_ROOM = "/api/com.calrero.god.hcomp.h.notice-entry-room";// 复审认证——审核——视频复审——线上审核时通知enterRoom
	String NOTICE_RESET_INITSTATUS = "/api/com.calrero.god.hcomp.h.notice-reset-initstatus";// 复审认证——审核——初始化状态—认证失败情形二
	String CHAT_VIEW_BEFORE_CHECK = "/api/com.calrero.im.video.room.enter-check";// 进入视频会话前校验
	String GET_REAL_NAME_CERTIFY_INFO = "/api/com.calrero.rcert.identity.get-identity-info";// 个人注册认证:个人注册详情
	String INCUMBENCY_VIDEO_SERVICE_AUTH = "/api/com.calrero.rcert.incumbency.submit-manual-video-cert";// 个人视频服务认证
	String VIDEO_SERVICE_INFO = "/api/com.calrero.rcert.identity.get-video-info";// 个人视频服务认证:获取个人视频服务用户记录
	/**
	 * The name speaks of a time, but the path is check-can-submit-manual-video-cert, the check
	 * that sits before INCUMBENCY_VIDEO_SERVICE_AUTH's submit-manual-video-cert.
	 */
	String VIDEO_SERVICE_INVALID_TIME = "/api/com.calrero.rcert.incumbency.check-can-submit-manual-video-cert";// 个人视频服务认证:检查是否可提交申请
	String CERTIFY_SUPPORT_FROM_FAIL = "/api/com.calrero.rcert.identity.submit-support-cert-from-fail";// 个人注册认证:初次身份认证失败弹层，提交认证
	String VIDEO_SERVICE_SEND_IDENTITY = "/api/com.calrero.rcert.identity.submit-support-cert";// 申请个人视频服务认证
	String GET_RE_CHECK_STATUS_INFO = "/api/com.calrero.sec.yst.get-user-review-status-info";// 复审认证：获取复审提交申请用户信息
	String RE_CHECK_STATUS_RESET = "/api/com.calrero.sec.yst.reset-initstatus";// 复审认证：重置复审状态
	String GET_RE_CHECK_VIDEO_BEFORE_TASK = "/api/com.calrero.sec.yst.get-video-room-info";// 复审认证：视频复审提前获取审核信息
	String RE_CHECK_STATUS_VIDEO_ENTRY_ROOM = "/api/com.calrero.sec.yst.notice-entry-room";// 复审认证：视频复审进入房间
	String RE_CHECK_STATUS_RESET_FOR_VIDEO = "/api/com.calrero.sec.yst.notice-reset-initstatus";// 复审认证：离开房间成功后重置状态
	String GET_RE_CHECK_VIDEO_BEFORE_INFO = "/api/com.calrero.sec.yst.video-auth-license";// 复审认证：视频复审信息
	/**
	 * The before-get-cloudphone check pairs with CLOUD_CALL_DETAIL's get-cloudphone on the same
	 * cloudphone.crecruit.cloudphone segment.
	 */
	String CLOUD_CALL_CHECK = "/api/com.calrero.cloudphone.crecruit.cloudphone.before-get-cloudphone";// 获取云电话前检查
	String CLOUD_CALL_DETAIL = "/api/com.calrero.cloudphone.crecruit.cloudphone.get-cloudphone";// 获取云电话
	String LIST_VAGUE_NAME = "/api/com.calrero.job.h.hjob.list-vague-name";// 模糊搜索公司名称列表
	String SAVE_CUSTOMER_COMP = "/api/com.calrero.job.h.hjob.save-customer-comp";// 补录公司简称
	
	String TEMPLATE_FEED_BACK = "/api/com.calrero.job.zzapp.submit-job-template-feedback";// 模板反馈
	/**
	 * This entry shares its trailing remark with CHANGE_POSITION_NAME, but the paths differ:
	 * update-show-name here, update-user-job-position there.
	 */
	String CHANG_SHOW_NAME = "/api/com.calrero.userr.crecruit.app.update-show-name";// 修改职位展示
	String CHANGE_POSITION_NAME = "/api/com.calrero.userr.crecruit.app.update-user-job-position";// 修改职位展示
	String SAVE_MAIN_SORT = "/api/com.calrero.job.zzapp.save-job-order";// 保存排序
	String RECRUIT_HOME_POSITION = "/api/com.calrero.job.zzapp.get-job-dto-order-info";// 招聘佣金页职位信息
	/**
	 * This has the same path as SAVE_WE_CHAT_NUMBER on the next line, so both names reach
	 * update-user-weixin. Changing one alone would split them.
	 */
	String CHANGE_WEIXIN = "/api/com.calrero.userr.crecruit.app.update-user-weixin";// 修改微信
	String SAVE_WE_CHAT_NUMBER = "/api/com.calrero.userr.crecruit.app.update-user-weixin";// 保存微信号
	String GET_WXSUBSCRIBE_INFO = "/api/com.calrero.userr.crecruit.get-wxsubscribe-info";// 获取微信订阅信息
	String BATH_CHAT = "/api/com.calrero.strategy.invite.talent.bath-chat";
	String RECOMMEND_SCREENING_CONSTS = "/api/com.calrero.app.recommend.screening-consts";
	String OTHER_RESUME_TO_CHAT = "/api/com.calrero.im.crecruit.chat.to-chat";
	String GET_BUSINESS_EXPOSURE = "/api/com.calrero.vas4r.exposure.app.get-business-exposure-data";// 猎头权益曝光接口
	String BUSINESS_DATA_BORAD = "/api/com.calrero.rdatacenter.ecompdata.get-dynamic-data-area-statistics";// 企业数据看板
	String IM_FETCH_LOCATION = "/api/com.calrero.im.common.get-map-info";// 获取地图
	String GET_IM_MENU_INFO = "/api/com.calrero.im.crecruit.common.get-im-ext-config";// 获取菜单信息
	String GET_IMID_BY_USER_ID = "/api/com.calrero.im.crecruit.base.imid";// 获取IMID 根据USERID
	/**
	 * This forms a read/write pair with the next line on im.crecruit.chat: init-input-box and
	 * submit-input-box.
	 */
	String GET_IM_INPUT_INFO = "/api/com.calrero.im.crecruit.chat.init-input-box";// 获取IM选项卡信息
	String SAVE_IM_INPUT_DIALOG_INFO = "/api/com.calrero.im.crecruit.chat.submit-input-box";// 保存IM选项卡信息
	String GET_LICENSE_BY_OCR = "/api/com.calrero.rcert.incumbency.business-license-ocr";// 根据营业执照获取数据
	/**
	 * The video check is create-check and the audio check is before-audio-check, both on
	 * im.crecruit.video, the segment where CREATE_CHAT_VIDEO_GATEWAY posts create-v1.
	 */
	String BEFORE_VIDEO_CHECK = "/api/com.calrero.im.crecruit.video.create-check";// 视频通话前检测
	String BEFORE_AUDIO_CHECK = "/api/com.calrero.im.crecruit.video.before-audio-check";// 语音通话前检测
	/**
	 * The path is modify-to-unfit under rapply.recruite, apart from NOT_FIT_MSGS and
	 * NOT_FIT_WAIT_PROCESS, which use the im.crecruit segments.
	 */
	String UNSUTIABLE_URL = "/api/com.calrero.rapply.recruite.modify-to-unfit";// 不合适
	String VIDEO_CHAT_OPERATE = "/api/com.calrero.im.crecruit.video.operate";// 视频通话操作
	String IM_GET_REVOKE_CONFIG = "/api/com.calrero.im.crecruit.common.load-im-config";
	/**
	 * These are the say-hi message edits (update, delete, save) under im.crecruit.sayhi. The
	 * greeting setting is read and saved on the same segment through GET_SAY_HELLO_DATA and
	 * SAVE_SAY_HELLO.
	 */
	String MODIDY_SAY_HELLO = "/api/com.calrero.im.crecruit.sayhi.update-say-hi-msg";
	String DELETE_SAY_HELLO = "/api/com.calrero.im.crecruit.sayhi.delete-say-hi-msg";
	String SAVE_NEW_SAY_HELLO = "/api/com.calrero.im.crecruit.sayhi.save-say-hi-msg";
	/**
	 * The fast-interview paths share god.candidate.b. Some end in 4app and others, such as this
	 * one and confirm-interview, do not, so each must be copied exactly.
	 */
	String GET_INTERVIEW_FAST_LIST = "/api/com.calrero.god.candidate.b.get-pending-candidates";// 面试管理快速约面_待处理
	String GET_INTERVIEW_FAST_INVITED = "/api/com.calrero.god.candidate.b.get-invite-info";// 面试管理快速约面_已面试
	String GET_INTERVIEW_FAST_NOT_FIT_LIST = "/api/com.calrero.god.candidate.b.get-unsuitable-reasons";// 面试管理快速约面_不合适原因列表
	String GET_INTERVIEW_FAST_NOT_FIT_SUBMIT = "/api/com.calrero.god.candidate.b.set-candidate-unsuitable4app"; // 面试管理快速约面_不合适原因提交
	String GET_INTERVIEW_FAST_REPORT = "/api/com.calrero.god.candidate.b.get-candidate-detail4app";// 面试管理快速约面_候选人详情
	String INTERVIEW_FAST_RESUME_DETAIL = "/api/com.calrero.god.candidate.b.get-resume-detail4app";// 面试管理快速约面_简历
	/**
	 * This posts invite-interview4app, while GET_INTERVIEW_FAST_INVITED reads get-invite-info; the
	 * names look alike but reach different actions.
	 */
	String INTERVIEW_FAST_INVITED = "/api/com.calrero.god.candidate.b.invite-interview4app";
	String INTERVIEW_FAST_CONFIRM_ARRIVE = "/api/com.calrero.god.candidate.b.confirm-interview";
	String INTERVIEW_FAST_SHARE_DATA = "/api/com.calrero.god.candidate.b.get-forward-resume-info";// 获取面试管理分享数据
	String INTERVIEW_FAST_TO_EMAIL = "/api/com.calrero.god.candidate.b.do-forward-by-email";// 桌面邮件转发管理页面
	String ORDER_ADVICE4APP = "/api/com.calrero.god.beidiao.order.advice4app";// 面试管理已付费订单问题反馈
	String GET_ORDER_REPORT = "/api/com.calrero.god.beidiao.order.get-order-report4app";// 面试管理获取已付费订单视频复审报告
	/**
	 * Order detail and paging sit on god.beidiao.order, while CHECK_PAY_RESULT reads
	 * get-pay-status from vas4r.order.app.
	 */
	String GET_ORDER_DETAIL = "/api/com.calrero.god.beidiao.order.get-order-detail4app";
	String GET_ORDERS_BY_PAGE = "/api/com.calrero.god.beidiao.order.get-orders-by-page";
	String CHECK_PAY_RESULT = "/api/com.calrero.vas4r.order.app.get-pay-status";
	String GET_VIDEO_SERVICE_TASK_ID = "/api/com.calrero.rcert.incumbency.get-manual-video-info";// 人脸-根据type获取taskid
	String GET_FACE_CONFIG = "/api/com.calrero.rcert.identity.get-face-config";// 人脸-获取人脸配置
	/**
	 * This shares the future.const segment with APP_EMPTY_PAGE_GUIDE, SEARCH_EDU_SELECT and
	 * DATA_VERSION.
	 */
	String BATCH_TINY_CONSTS_SPLIT = "/api/com.calrero.future.const.batch-tiny-consts";// 获取批量字典值
	/**
	 * The interview lifecycle runs on interview.crecruit: a before-create check, then create, then
	 * detail4edit ahead of modify, then cancel, wait-process and finish. GET_SHOW_LABEL and
	 * TO_INTERVIEW use the same segment.
	 */
	String INTERVIEW_BEFORE_CREATE = "/api/com.calrero.interview.crecruit.before-create";// b创建面试前检查
	String INTERVIEW_CREATE = "/api/com.calrero.interview.crecruit.create";// b创建面试
	String INTERVIEW_DETAIL_REEDIT = "/api/com.calrero.interview.crecruit.detail4edit";// b修改面试信息（详情）
	String INTERVIEW_DETAIL_MODFIY = "/api/com.calrero.interview.crecruit.modify";// b修改面试
	String INTERVIEW_DETAIL = "/api/com.calrero.interview.crecruit.detail";// b获取面试详情
	String INTERVIEW_CANCEL = "/api/com.calrero.interview.crecruit.cancel";// b取消面试
	String INTERVIEW_PENDING_LIST = "/api/com.calrero.interview.crecruit.wait-process";// b待处理面试列表
	String INTERVIEW_HISTORY_LIST = "/api/com.calrero.interview.crecruit.finish";// b历史面试列表
	String TO_INTERVIEW = "/api/com.calrero.interview.crecruit.to-interview";// B端C端面试跳转中转接口

	/**
	 * This group uses the sec.yst segment, as do the RE_CHECK_* entries higher up, though with
	 * different action words.
	 */
	String RECHECK_COMP_INFO = "/api/com.calrero.sec.yst.get-nc-info";// 复审非官方邮箱企业信息
	String RECHECK_COMP_STATE = "/api/com.calrero.sec.yst.get-nc-review-status";// 复审非官方邮箱：复审公司状态
	String RECHECK_EMAIL_CODE = "/api/com.calrero.sec.yst.send-email-cap-code";// 复审非官方邮箱：获取验证码
	String RECHECK_EMAIL_EXISTS = "/api/com.calrero.sec.yst.bd-comp-email-exists";// 复审非官方邮箱：检验邮箱是否绑定公司
	String RECHECK_EMAIL_SUFFIX = "/api/com.calrero.sec.yst.get-email-suffix-list";// 复审非官方邮箱：获取复审推荐邮箱后缀列表
	String RECHECK_EMAIL_EXEC = "/api/com.calrero.sec.yst.exec-comp-email-review";// 复审非官方邮箱：提交复审
	String RE_CHECK_REAL_NAME_COMMIT = "/api/com.calrero.sec.yst.exec-id-card-review";// 复审认证：提交身份证复审
	String INVITE_WEIXIN_REGIST = "/api/com.calrero.userr.crecruit.app.get-invite-w-x-reg-info"; // 获取微信邀请信息
	/**
	 * This path uses fast-chat-match under im.crecruit.chat. The other quick-match entries live
	 * under app.recommend with a quick-match- prefix.
	 */
	String QUICK_START_LIST_START_SMS = "/api/com.calrero.im.crecruit.chat.fast-chat-match";
	/**
	 * The path ends in clickEvent with an upper-case E. URL paths are case-sensitive, so the
	 * letters must be sent as written.
	 */
	String QUICK_START_LIST_CLICKENTER = "/api/com.calrero.app.recommend.quick-match-clickEvent";
	String QUICK_START_LIST_FINISH_BROWSING = "/api/com.calrero.app.recommend.quick-match-browning";
	String QUICK_MATCH_NEGATIVE_FEEDBACK = "/api/com.calrero.app.recommend.quick-match-negative-feedback";
	String QUICK_MATCH_NEGATIVE_FEEDBACK_REASON = "/api/com.calrero.app.recommend.quick-match-negative-feedback-reason";
	/**
	 * MINE_JOB_CONFIG reads job counts through get-all-job-cnt-v2, and MINE_JOBS lists jobs
	 * through query-job-list-v2; both carry the -v2 ending.
	 */
	String MINE_JOB_CONFIG = "/api/com.calrero.job.zzapp.get-all-job-cnt-v2";// 获取我的列表中岗位数量
	String MINE_JOBS = "/api/com.calrero.job.zzapp.query-job-list-v2";// 获取个人的岗位列表
	String MINE_COLLECT_RESUME = "/api/com.calrero.resmgt.crecruit.favorite.get-list";// 收藏的简历列表
	String MINE_VISITED_RESUME_LIST = "/api/com.calrero.rresume.crecruit.resumeview.view-record";// 我看过的简历
	/**
	 * This shares comp.account with RESOURCE_MANAGER_USER_LIST.
	 */
	String CHECK_ACCOUNT_CNT = "/api/com.calrero.comp.account.check-account-cnt-limit";
	String FAVORITED_ME = "/api/com.calrero.job.zzapp.get-interest-me-users";

	String REPORT_RESUME = "/api/com.calrero.rresume.app.complaint-resume";// 举报简历
	String RESUME_SAVE_COMMENT = "/api/com.calrero.rresume.usere.app.comment.save-comment";// 保存简历备注
	/**
	 * This path ends in .v2 joined by a dot, where the other suffixed actions here use a hyphen
	 * (-v1, -v2).
	 */
	String RESUME_GET_REMARKS = "/api/com.calrero.rresume.usere.app.comment.get-comment-list.v2";// 获取简历备注
	/**
	 * The service words come in another order here: rresume.app.usere.comment, against
	 * rresume.usere.app.comment for save and get and rresume.comment.usere for the label list.
	 * Copy each as is.
	 */
	String RESUME_DELETE_REMARKS = "/api/com.calrero.rresume.app.usere.comment.delete-comment";// 删除备注
	String RESUME_UPDATE_ASSESSMENT = "/api/com.calrero.rresume.usere.app.comment.update-assessment";// 更新简历评估
	String RESUME_GET_ESTIMATE_TAG = "/api/com.calrero.rresume.comment.usere.get-assessment-labels";// 获取预设评估标签

	String RESUME_SHARING_FOR_B = "/api/com.calrero.rresume.crecruit.resumeview.get-share-resume";// 获取简历分享内容
	String RESUME_CHAT_ASK = "/api/com.calrero.im.crecruit.sayhi.get-say-hi-messages-for-ask"; // 获取AB聊天所需信息

	/**
	 * The free-buy path sits on cvbusiness.download.app beside BUY_TEL's paid buy-tel.
	 */
	String RESUME_PHONE_BUY_FREE = "/api/com.calrero.cvbusiness.download.app.free-buy"; // 免费查看电话

	// 聊天权限：没有沟通权利时:获取用户职位使用接口
	String VIP_FETCH_JOBS_FOR_CHAT = "/api/com.calrero.im.crecruit.common.get-chat-job-list";// 获取用户职位列表

	// 设置招呼语view地址
	String GET_SAY_HELLO_DATA = "/api/com.calrero.im.crecruit.sayhi.setting";
	/**
	 * This pairs with GET_SAY_HELLO_DATA on im.crecruit.sayhi: setting reads the greeting setup,
	 * and save-say-hi-setting writes it.
	 */
	String SAVE_SAY_HELLO = "/api/com.calrero.im.crecruit.sayhi.save-say-hi-setting";
	/**
	 * This shares im.crecruit.favor with SEND_FAVOR.
	 */
	String TRY_GET_DEFAULT_CONTEXT = "/api/com.calrero.im.crecruit.favor.try-get-default-context";// 获取默认上下文
	// IM聊天
	String GET_CHAT_GROUP_INFO = "/api/com.calrero.im.group.get-members-info";

	/**
	 * This shares im.group with GET_IM_COLLEAGUES.
	 */
	String ADD_GROUP_MEMBERS = "/api/com.calrero.im.group.add-members"; // 将群组的成员添加进去
	/**
	 * This is the bare form of remove-my-contact. DEL_MY_CONTACTS_GATEWAY holds the same path with
	 * LPHttpApi.API_GATEWAY in front, so the two differ only in base.
	 */
	String QUIT_GROUP = "/api/com.calrero.im.crecruit.base.remove-my-contact"; // 退出群聊

	// 发送法定代表人授权链接
	String SEND_LEGAL_AUTH_LINK = "/api/com.calrero.rcert.incumbency.send-legal-person-authorization";
	String SEND_FAVOR = "/api/com.calrero.im.crecruit.favor.send-favor";// 拍拍聊天

	String GET_JOB_AUDIT_FAILED_LIST = "/api/com.calrero.job.zzapp.get-reject-job-list";

	/**
	 * The value is API_GATEWAY's text followed directly by the path, with no separator added, so a
	 * trailing slash on API_GATEWAY would produce a double slash.
	 */
	String TIME_CONTACTS_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.time-contacts";

	String CMD_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.send-cmd";

	String GET_IM_COLLEAGUES = "/api/com.calrero.im.group.get-colleagues";
	/**
	 * This is built on LPHttpApi.API_IM and spelled public-file.json in the singular, unlike the
	 * bare URL_IMAGE_UPLOAD_NEW (public-files.json), so the two are different targets.
	 */
	String UPLOAD = LPHttpApi.API_IM + "/upload/public-file.json";

	/**
	 * This is not a path but user-facing text asking the user to connect to the network.
	 */
	String MSG_NO_NET = "请连接网络!";

	/**
	 * These gateway entries on im.crecruit.base (readed, token, remove-my-contact, clear-chat,
	 * get-chat-list, send-push) are compile-time constants only if API_GATEWAY itself is one.
	 */
	String READED_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.readed";
	String TOKEN_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.token";
	String DEL_MY_CONTACTS_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.remove-my-contact";
	String CLEAR_CHAT_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.clear-chat";
	String CHAT_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.get-chat-list";
	String SENDPUSH_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.send-push";

	public static final String SECURITY_LOD_DOMAIN = "https://api-security."+ LPHttpApi.LP_DOMAIN;
	/**
	 * This is private-files.json, distinct from the public-files.json of URL_IMAGE_UPLOAD_NEW and
	 * the singular public-file.json of UPLOAD.
	 */
	String URL_IMAGE_UPLOAD_PRIVATE = "/upload/private-files.json";
	/**
	 * The agreement log and the SDK log (next line) share the security.agreement.unlogin segment.
	 */
	String UPLOAD_SECURITY_AGREEMENT_LOG = "/api/com.calrero.security.agreement.unlogin.save-agreement-log";
	String UPLOAD_SECURITY_SDK_LOG = "/api/com.calrero.security.agreement.unlogin.save-agreement-sdk-log";
	/**
	 * This carries the API_GATEWAY prefix, like the base gateway entries above it.
	 */
	String UNSING_LIST_GATEWAY = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.crecruit.base.unsign-list";

	String URL_GET_EMOJI_LIST = "/api/com.calrero.im.common.get-emoji-zip";

	String SHORT_2_LONG_URL = "/api/com.calrero.im.common.short.get-ori-url";

	String MYSTERY_TOY_BOX = "/api/com.calrero.app.recommend.get-activity-page-url";

	/**
	 * This shares god.hcomp.h with CREATE_VIDEO_AUDIT_ROOM.
	 */
	String GET_VIDEO_AUDIT_STATUS = "/api/com.calrero.god.hcomp.h.get-video-audit-status";

	String URL_IMAGE_UPLOAD_NEW = "/upload/public-files.json";

	/**
	 * Despite the _GATEWAY suffix, this path carries no LPHttpApi prefix.
	 */
	String URL_ALBUM_LIST_GATEWAY = "/api/com.calrero.im.crecruit.chat.album-list";

	// 修改聊天常用语
	String C_X_L = "/api/com.calrero.im.crecruit.commonlanguage.update-common-language";

	// 聊天常用语列表
	String C_Q_L = "/api/com.calrero.im.crecruit.commonlanguage.common-language-list";

	// 保存聊天常用语
	String C_A_L = "/api/com.calrero.im.crecruit.commonlanguage.save-common-language";

	// 删除聊天常用语
	String C_D_L = "/api/com.calrero.im.crecruit.commonlanguage.del-im-common-language";

	// 寻访列表
	String INVITE_TALENT_LIST = "/api/com.calrero.strategy.invite.talent.get-invite-talent-list-4app";

	String DATA_VERSION = "/api/com.calrero.future.const.data-version";
	/**
	 * Three recruiting-job paths are distinct: this one under searchfront4r.app, RECRUITING_JOBS
	 * at get-user-recruiting-jobs and RECRUITING_SELECT_JOB at get-recruiting-jobs-v1, both under
	 * job.zzapp.
	 */
	String RECRUITING_JOBS_LIST = "/api/com.calrero.searchfront4r.app.recruiting.jobs";
	String GET_ALL_RESUME_SUBSCRIBERS = "/api/com.calrero.searchfront4r.app.get-subscribe-csc-list";
	String RECRUITING_JOBS = "/api/com.calrero.job.zzapp.get-user-recruiting-jobs";
	String SELL_FEEDBACK = "/api/com.calrero.future.semleads.save-app-leads";
	String SHOW_APP_LEADS = "/api/com.calrero.future.semleads.show-app-leads";
	/**
	 * Each licence entry in this run ends in a different submit-* action. The supplement variants
	 * use the submit-supplement- prefix.
	 */
	String BUSINESS_LICENSE_PAY_AUTH_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-hr-license-pub-pub-trans-cert";
	String BUSINESS_LICENSE_EMAIL_AUTH_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-inc-license-mail-cert";
	String HAND_BUSINESS_LICENSE_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-inc-holding-license-cert";
	String BUSINESS_LICENSE_SUPPLY_AUTH_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-supplement-hr-license-cert";
	String SUPPLY_HCOMP_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-supplement-hunter-license-cert";
	String SUPPLY_PUBLIC_PAY_CERTIFY = "/api/com.calrero.rcert.incumbency.submit-supplement-pub-pub-trans-cert";

	/**
	 * These init-load paths on im.crecruit.base are bare, unlike the API_GATEWAY-prefixed entries
	 * on the same segment.
	 */
	String INIT_LOAD_CONTACTS = "/api/com.calrero.im.crecruit.base.init-load-contacts";
	String INIT_LOAD_MSGS = "/api/com.calrero.im.crecruit.base.init-load-msgs";

	/**
	 * The search entries that follow use searchfront4r.app, but this one reads edu-levels from
	 * future.const.
	 */
	String SEARCH_EDU_SELECT = "/api/com.calrero.future.const.edu-levels";// 获取筛选中教育水平接口
	String RE_Home_BeforeSearch = "/api/com.calrero.searchfront4r.app.before-search";// 获取搜索之前信息接口
	String RE_CONSTANT_SEARCH_CONDITION = "/api/com.calrero.searchfront4r.app.screening.consts";// 获取搜索常量接口
	String RECRUIT_SEARCH_RESULT = "/api/com.calrero.searchfront4r.app.new-search-resume";// 搜索简历
	String SUBMIT_SOCIAL_LICENSE_AUTH = "/api/com.calrero.rcert.incumbency.submit-license-social-security-jbx-cert";
	String SUBMIT_LEGAL_SELF_LICENSE_AUTH = "/api/com.calrero.rcert.incumbency.submit-license-legal-person-cert";
	String SUBMIT_LEGAL_OTHER_LICENSE_AUTH = "/api/com.calrero.rcert.incumbency.submit-license-legal-person-authorization-cert";
	/**
	 * This reads get-legal-person-authorization-record, while SEND_LEGAL_AUTH_LINK posts
	 * send-legal-person-authorization on the same rcert.incumbency segment.
	 */
	String VALID_LEGAL_AUTH_INFO = "/api/com.calrero.rcert.incumbency.get-legal-person-authorization-record";
	/**
	 * The check-can-social-security-jbx-cert path sits beside SUBMIT_SOCIAL_SECURITY_AUTH's submit
	 * action. SUBMIT_SOCIAL_LICENSE_AUTH is the licence variant.
	 */
	String VALID_SOCIAL_SECURITY = "/api/com.calrero.rcert.incumbency.check-can-social-security-jbx-cert";
	String SUBMIT_SOCIAL_SECURITY_AUTH = "/api/com.calrero.rcert.incumbency.submit-social-security-jbx-cert";
	String GET_SOCIAL_SECURITY_DATE = "/api/com.calrero.rcert.incumbency.get-social-security-jbx-show-date";
	String GET_ENTERPRISE_HUNTER_MANAGER_LIST = "/api/com.calrero.rcert.incumbency.get-hcomp-admin-audit-info";

	/**
	 * This is get-workmate-list, while GET_SHARED_WORKMATE_LIST reads get-shared-workmate-list on
	 * the same job.zzapp segment.
	 */
	String GET_WORKMATE_LIST = "/api/com.calrero.job.zzapp.get-workmate-list";
	String GET_WORKYEAE_DATA = "/api/com.calrero.job.zzapp.get-work-year-list";

	/**
	 * This is get-user-home under future.user.home, the same segment as GET_MAIN_RED_POINT.
	 */
	String MINE = "/api/com.calrero.future.user.home.get-user-home";
	String GET_SHARED_WORKMATE_LIST = "/api/com.calrero.job.zzapp.get-shared-workmate-list";

}
