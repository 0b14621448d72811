/*
 * Holds the server address, endpoint path names and request parameter keys that networking code
 * reads when it builds calls. The fields are public static strings grouped loosely by feature:
 * first the base address and terms page, then endpoint names for feeds, connections, groups,
 * companies, jobs, messages and profile, and then form and query keys. Only the terms page URL is
 * computed, built once from BASE_STRING when the class loads. None of the fields is final, so any
 * code can reassign them.
 */
package com.app.connectin.Utils;

/**
 *    Purpose: All API END URL
 */

public class ServiceURLs {
    /**
     * Reassigning this at run time does not change URL_TERMS_AND_CONDITION, which took
     * BASE_STRING's value during class initialization.
     */
    public static String BASE_STRING = "https://demo.server.example/connectin/";

    public static String URL_TERMS_AND_CONDITION = BASE_STRING + "content/terms-and-conditions";

    /**
     * Endpoint names from here on have no scheme or host, and this class never joins them to
     * BASE_STRING, so the caller must add the base. Each string is used exactly as written, so any
     * edit to its text, even to a spelling that looks unusual, changes the path requested.
     */
    public static String URL_API_HOME = "api_new-home";
    public static String URL_SIGNIN = "api_new-signin";
    public static String URL_FORGOT_PASSWORD = "api_new-forgot-password";

    /**
     * These endpoints cover the news feed, comments, likes, invitations, sharing and publishing,
     * the dashboard, connections, user search, and following and followers lists.
     */
    public static String URL_NEWSFEED = "api_new-newsfeed";
    public static String URL_POST_COMMENT = "api_new-post-comment";
    public static String URL_INVITATION_PPL_U_KNOW = "api_new-invitaion-people-you-know";
    public static String URL_SHARE_AN_UPDATE = "api_new-share-update";
    public static String URL_PUBLISH_POST = "api_new-publish-post";
    public static String URL_API_DASHBOARD = "api_new-dashboard";
    public static String URL_LIKE_UNLIKE = "api_new-like-unlike";
    public static String URL_ALL_CONNECTION = "api_new-my-all-connections";
    public static String URL_CONNECTION = "api_new-my-connections";
    public static String URL_API_REMOVE_FROM_CONNECTION = "api_new-remove-from-connection";
    public static String URL_API_CONNECTION_OPERATION = "api_new-connection-operation";
    public static String URL_API_SEARCH_USER = "api_new-search-users";
    public static String URL_API_MY_FOLLOWING = "api_new-my-following";
    public static String URL_API_MY_FOLLOWERS = "api_new-my-follower";

    /**
     * Group endpoints. URL_LEAVE_GROUP's path names both joining and leaving, and it is the only
     * constant here for either action.
     */
    public static String URL_MY_GROUPS = "api_new-my-groups";
    public static String URL_GROUP_DETAIL = "api_new-group-detail";
    public static String URL_DELETE_GROUP_BY_ADMIN = "api_new-delete-group";
    public static String URL_CREATE_GROUP = "api_new-create-edit-groups";
    public static String URL_SEARCH_GROUP = "api_new-search-groups";
    public static String URL_LEAVE_GROUP = "api_new-join-leave-group";

    /**
     * Group membership endpoints: join requests, withdrawal, the edit view, removing members, and
     * accepting, rejecting and sending invitations. Keep the mixed-case names as they stand; other
     * code refers to them by exactly these identifiers.
     */
    public static String URL_ASk_TO_JOIN_GROUP = "api_new-ask-to-join-group";
    public static String URL_WITHDRAW_REQUEST = "api_new-withdrow-request-group";
    public static String URL_VIEW_EDIT_GROUP = "api_new-view-edit-group";
    public static String URL_API_GROUP_JOIN_REQUEST = "api_new-group-join-requests";
    public static String URL_API_REMOVE_GROUP_MEMBER = "api_new-remove-group-member";
    public static String URL_API_ACCEPT_GROUP_INVITATION = "api_new-accept-group-invitation";
    public static String URL_API_REJECT_GROUP_REQUEST = "api_new-reject-group-join-request";
    public static String URL_API_GROUP_INVITATION = "api_new-group-invitation-send";

    /**
     * Company endpoints cover search, suggestions, own and followed companies, create and edit,
     * the detail and edit views, size and location lists, and follow and unfollow.
     */
    public static String URL_COMPANY_SRP = "api_new-search-companies";
    public static String URL_API_GET_COMPANIES_SUGGESTION = "api_new-get-companies-suggestion";
    public static String URL_MY_COMPANIES = "api_new-my-companies";
    public static String URL_FOLLOWING_COMPANIES = "api_new-following-companies";
    public static String URL_CREATE_COMPANY = "api_new-create-company";
    public static String URL_COMPANY_EDIT = "api_new-edit-company";
    public static String URL_COMPANY_DETAIL = "api_new-company";
    public static String URL_VIEW_COMPANY_EDIT = "api_new-view-edit-company";
    public static String URL_COMPANY_SIZE = "api_new-get-company-sizes";
    public static String URL_COMPANY_LOCATIONS = "api_new-get-company-location";
    public static String URL_UNFOLLOW_COMPANY = "api_new-unfollow-company";
    public static String URL_FOLLOW_COMPANY = "api_new-follow-company";

    /**
     * Job endpoints cover search, create, category list, listing, edit, detail and the edit view.
     */
    public static String URL_JOB_SRP = "api_new-search-jobs";
    public static String URL_JOB_CREATE = "api_new-create-job";
    public static String URL_JOB_CATEGORY = "api_new-job-category";
    public static String URL_JOB = "api_new-jobs";
    public static String URL_JOB_EDIT = "api_new-edit-job";
    public static String URL_JOB_DETAIL = "api_new-job-detail";
    public static String URL_VIEW_JOB_EDIT = "api_new-view-edit-job";

    /**
     * The endpoints for membership plans, messages, updates, post activities and payment history
     * stand alone, one per feature.
     */
    public static String URL_API_MEMBERSHIP_PLANS = "api_new-membership-plans";

    public static String URL_API_MESSAGE = "api_new-message";
    public static String URL_API_UPDATES = "api_new-updates";
    public static String URL_API_POST_ACTIVITIES = "api_new-post_activities";

    public static String URL_API_PAYMENT_HISTORY = "api_new-payment-history";

    /**
     * Profile endpoints: experience and education entries, the profile itself, skill and language
     * suggestions, adding and removing languages and skills, account settings, resend email,
     * logout and the update check.
     */
    public static String URL_API_ADD_EDIT_EXPERIENCE = "api_new-add-edit-experience";
    public static String URL_API_ADD_EDIT_EDUCATION = "api_new-add-edit-education";

    public static String URL_PROFILE = "api_new-profile";
    public static String URL_SKILLS = "api_new-skills-suggestion";
    public static String URL_GET_LANGUAGE = "api_new-get-language-suggestion";
    public static String URL_ADD_LANGUAGE = "api_new-add-languages";
    public static String URL_ACCOUNT_SETTINGS = "api_new-account-settings";

    public static String URL_REMOVE_LANGUAGES = "api_new-remove-languages";
    public static String URL_REMOVE_SKILL = "api_new-remove-skills";
    public static String URL_ADD_SKILLS = "api_new-add-skills";

    public static String URL_API_RESEND_EMAIL = "api_new-resend_email";
    public static String URL_LOGOUT = "api_new-logout";
    public static String URL_CHECK_UPDATE = "api_new-app_update";

    /**
     * From here on the values are parameter keys or action values, not paths. Several constants
     * share one text: NEW_PWD and PASSWORD are both "password", and EMPLOYYEMENT_TYPE and
     * JOB_EMPLOYEMENT_TYPE are both "employment_type". Each pair therefore names the same field in
     * a request.
     */
    public static String USERID = "user_id";
    public static String EMAIL = "email";
    public static String POST_ID = "post_id";
    public static String ACTION = "action";
    public static String GROUP_ID = "group_id";
    public static String COMPANY_ID = "company_id";
    public static String JOB_ID = "job_id";
    /**
     * L_ID ("lid") and LAN_ID ("lId") differ only in letter case. Java string comparison treats
     * them as distinct, so the two keys are not interchangeable.
     */
    public static String L_ID = "lid";
    public static String LAN_ID = "lId";
    public static String GET_COUNT = "get_all_count";
    public static String NOTIFICATIONS = "notifications";
    public static String SEND_CONNECTION_REQUEST = "send_connection_request";
    public static String RECEIVE_INVITATION_GROUP = "receive_invitation_group";

    public static String ACCEPT_CONNECTION = "accept_connection";
    public static String ACCEPT_GROUP = "accept_group";
    public static String APPLY_JOB = "apply_job";
    public static String FOLLOW_COMPANY = "follow_company";
    public static String EXPERIENCE_ID = "experience_id";
    public static String EDUCATION_ID = "education_id";
    public static String IS_IMAGE_REMOVED = "is_image_removed";
    /**
     * The ACTION_ constants hold plain values such as "recent_updates" and "published_posts"
     * rather than field names. Each is distinct from the others.
     */
    public static String ACTION_ALL_ACTIVITIES = "post_all_activity";
    public static String ACTION_PUBLISHED_UPDATES = "recent_updates";
    public static String ACTION_PUBLISHED_POSTS = "published_posts";
    public static String PROFILE_PICTURE = "profile_picture";
    public static String COVER_PHOTO = "cover_photo";
    public static String UPDATE_COVER_PHOTO = "update_cover_photo";
    public static String UPDATE_PROFILE_PHOTO = "update_profile_picture";
    public static String VIDEO_CODE = "videocode";
    public static String FROM_MONTH = "from_month";
    public static String FROM_YEAR = "from_year";
    public static String IS_CURRENT = "is_current";
    public static String TO_MONTH = "to_month";
    public static String TO_YEAR = "to_year";
    public static String IS_HEADLINE = "is_headline";
    public static String JOB_LOCATION_ID = "job_location_id";
    public static String INDUSTRY_ID_FOR_EXPERIENCE = "industry_id";
    public static String UNIVERSITY_NAME = "university_name";
    public static String DEGREE_NAME = "degree_name";
    public static String FIELD_OF_STUDY = "field_of_study";
    public static String GRADE_OR_PERCENTAGE = "grade_or_percentage";
    public static String LOCATION = "location";
    public static String COMPANY_SIZES = "company_sizes";
    public static String INDUSTRIES = "industries";
    public static String MIN_FOLLOWERS = "min_no_of_followers";
    public static String MAX_FOLLOWERS = "max_no_of_followers";
    public static String PLAN_ID = "plan_id";
    public static String NO_OF_INMAILS = "no_of_inmails";
    public static String DESCRIPTION_POPUP = "description_popup";
    public static String SHARED_WITH_POPUP = "shared_with_popup";
    public static String SHARED_FEED_ID = "shared_feed_id";
    /**
     * Its text "device_id", with an underscore, differs from DEVICE_ID further down, whose text
     * "device id" has a space. The two therefore produce different keys.
     */
    public static String DEVICE_ID_LOGOUT = "device_id";
    public static String JOB_CATEGORY_ID = "job_category_id";
    public static String RELATIONSHIP = "relationship";
    public static String COMPANY = "company";
    public static String GROUPS = "groups";
    public static String EMPLOYYEMENT_TYPE = "employment_type";
    public static String JOB_CATEGORY = "job_category";
    public static String CURRENT_USER_ID = "current_user_id";
    public static String TARGET_USER_ID = "target_user_id";
    public static String ACTION_FOLLOW_USER = "follow_user";
    public static String STATUS = "status";
    public static String LANGUAGE_ID = "language_id";
    public static String SKILLS = "skills";
    public static String LANGUAGES = "languages";
    /**
     * The C_ keys, first name, last name, email, subject and message, form one group of contact
     * fields, each with its own prefixed text.
     */
    public static String FORGOT_PWD_EMAIL = "forgot_password_email_address";
    public static String C_FNAME = "c_first_name";
    public static String C_LNAME = "c_last_name";
    public static String C_EMAIL = "c_email_address";
    public static String C_SUBJECT = "c_subject";
    public static String C_MESSAGE = "c_message";
    public static String OLD_PWD = "old_password";
    /**
     * Same text as PASSWORD below, so either constant yields the key "password".
     */
    public static String NEW_PWD = "password";
    public static String CONFIRM_PWD = "confirm_password";
    public static String COLUM_NAME = "column_name";
    public static String COLUM_VALUE = "column_value";
    public static String COMMENT_DESC = "comment_description";
    public static String EDIT_COMMENT = "edit_comment";
    public static String DELETE_COMMENT = "delete_comment";
    public static String COMMENT_ID = "comment_id";
    public static String COMMENT = "comment";
    public static String INVITATION_PAGINATION = "invitation_pagination";
    public static String SENT_INVITATION = "sent_invitation";
    public static String KNOW_PAGE = "know_page";
    public static String PAGE = "page";
    public static String FEED_IMG = "feed_image";
    public static String SHARE_WITH = "shared_with";
    public static String DESCRIPTION = "description";
    public static String POST_TITLE = "post_title";
    public static String POST_DESCRIPTION = "post_description";
    public static String KEYWORD = "keyword";
    public static String PASSWORD = "password";
    /**
     * DEVICE_ID and DEVICE_TYPE contain spaces, unlike the underscore style of the other keys. Any
     * code that encodes keys must keep the space.
     */
    public static String DEVICE_ID = "device id";
    public static String DEVICE_TYPE = "device type";
    public static String FIRST_NAME = "first_name";
    public static String LAST_NAME = "last_name";
    public static String COMPANY_NAME = "company_name";
    public static String COMPANY_EMAIL = "owner_email_address";
    public static String INDUSTRY_ID = "company_industry_id";
    public static String SIZE_ID = "company_size_id";
    public static String ACCEPT_TERMS = "accept_terms";
    /**
     * Its value is camelCase ("getCompaniesExp"), unlike the snake_case keys around it. It must be
     * sent with exactly that casing.
     */
    public static String ACTION_COMPANY_EXPERIENCE = "getCompaniesExp";
    public static String FEED_ID = "feed_id";
    public static String TYPE = "type";
    public static String ACKNOWLEDGE_CHECK = "acknowledge_check";

    /**
     * Keys for group create and edit forms: logo, name, description, type, industry, privacy,
     * approved members, accessibility, agreement and image.
     */
    public static String GROUP_LOGO = "group_logo";
    public static String GROUP_NAME = "group_name";
    public static String GROUP_DESC = "group_decription";
    public static String GROUP_TYPE_ID = "group_type_id";
    public static String GROUP_INDUSTRY_ID = "group_industry_id";
    public static String PRIVACY = "privacy";
    public static String APPROVE_MEMBER_ID = "approve_member_ids";
    public static String ACCESSIBILITY = "accessibility";
    public static String AGREEMENT = "agreement";
    public static String IMAGE = "image";

    /**
     * Keys for company forms and listing: pagination, description, website, foundation year,
     * locations, headquarters, admins, logo and banner removal flags, and the logo and banner
     * images.
     */
    public static String COMPANY_PAGINATION = "getpagination";
    public static String COMPANY_DESC = "company_description";
    public static String COMPANY_WEBSITE = "website_of_company";
    public static String COMPANY_FOUNDATION_YEAR = "foundation_year";
    public static String COMPANY_LOCATION = "locations";
    public static String COMPANY_HQ = "hq";
    public static String COMPANY_ADMIN_ID = "admin_ids";
    public static String COMPANY_LOGO_REMOVED = "is_logo_removed";
    public static String COMPANY_BANNER_REMOVED = "is_banner_removed";
    public static String COMPANY_LOGO = "company_logo";
    public static String COMPANY_BANNER = "banner_image";

    /**
     * Keys for job create and edit forms. JOB_EMPLOYEMENT_TYPE has the same text as
     * EMPLOYYEMENT_TYPE, and LOCATION_ID's text is "job_location", which differs from
     * JOB_LOCATION_ID's "job_location_id".
     */
    public static String CATEGORY_ID = "category_id";
    public static String LOCATION_ID = "job_location";
    public static String JOB_TITLE = "job_title";
    public static String JOB_DATE = "last_date_of_application";
    public static String JOB_EMPLOYEMENT_TYPE = "employment_type";
    public static String JOB_EXP_FROM = "relavent_experience_from";
    public static String JOB_EXP_TO = "relavent_experience_to";
    public static String JOB_RESPONSIBILITIES = "key_responsibilities";
    public static String JOB_SKILL_EXP = "skills_and_exp";
    public static String JOB_EMAIL = "email_recommended";
    public static String JOB_FLAG = "apply_flag";
    public static String JOB_URL = "url_not_recommended";
    public static String JOB_SKILL_ID = "skill_id";
    public static String JOB_DEGREE_ID = "degree_id";

    /**
     * Keys for messaging, member invitations and resending the verification email.
     */
    public static String RECEIVER_ID = "receiver_id";
    public static String MESSAGE = "message";
    public static String CONVERESATION_ID = "conversation_id";
    public static String MESSAGE_ID = "message_id";
    public static String INVITE_MEMBER_IDS = "invite_members_ids";
    public static String RESEND_EMAIL_ADD = "resend_verification_email_address";
}
