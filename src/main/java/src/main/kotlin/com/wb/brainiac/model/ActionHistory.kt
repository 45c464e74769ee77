package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * One audit entry. Every property is nullable and defaults to null, so an entry may lack any
 * field, including id and objectId. Readers must null-check each one. As a data class, equality
 * and hashCode compare all eight properties, so two entries with the same id but different
 * descriptions are not equal. copy() is shallow, so both copies share the same mutable Date
 * instances for actionDate.
 */
data class ActionHistory(
    @field:b_2(name = "actionDate")
    val actionDate: Date? = null,

    @field:b_2(name = "actionHistoryType")
    val actionHistoryType: ActionHistoryTypeEnum? = null,

    @field:b_2(name = "actionObjectType")
    val actionObjectType: ActionObjectTypeEnum? = null,

    @field:b_2(name = "actor")
    val actor: String? = null,

    @field:b_2(name = "changeDescription")
    val changeDescription: String? = null,

    @field:b_2(name = "displayDescription")
    val displayDescription: String? = null,

    @field:b_2(name = "id")
    val id: Long? = null,

    @field:b_2(name = "objectId")
    val objectId: Long? = null
) {
    /**
     * Each constant carries a name string in its annotation, kept apart from the Kotlin
     * identifier, and the two need not match. Renaming a constant leaves that string unchanged,
     * and editing the string leaves the identifier unchanged, so treat them as two separate
     * values. Values absent from this list have no constant here.
     */
    enum class ActionHistoryTypeEnum {
        @b_2(name = "USER_GENERATED")
        USER_GENERATED,

        @b_2(name = "CREATE")
        CREATE,

        @b_2(name = "CASCADE_UPDATE")
        CASCADE_UPDATE,

        @b_2(name = "CASCADE_DELETE")
        CASCADE_DELETE,

        @b_2(name = "UPDATE")
        UPDATE,

        @b_2(name = "DELETE")
        DELETE,

        @b_2(name = "DECOMISSION")
        DECOMISSION,

        @b_2(name = "GROUP_CRITERIA_ADD")
        GROUP_CRITERIA_ADD,

        @b_2(name = "GROUP_CRITERIA_DELET")
        GROUP_CRITERIA_DELET,

        @b_2(name = "MASS_ADD")
        MASS_ADD,

        @b_2(name = "MASS_UPDATE")
        MASS_UPDATE,

        @b_2(name = "ASS_DELETE")
        MASS_DELETE,

        @b_2(name = "WEB")
        WEB,

        @b_2(name = "REQUEST")
        REQUEST,

        @b_2(name = "ROLE_CRITERIA_ADD")
        ROLE_CRITERIA_ADD,

        @b_2(name = "ROLE_CRITERIA_DELETE")
        ROLE_CRITERIA_DELETE,

        @b_2(name = "DENY")
        DENY,

        @b_2(name = "APPROVE")
        APPROVE,

        @b_2(name = "FULFILL")
        FULFILL,

        @b_2(name = "DENYFULFILLMENT")
        DENYFULFILLMENT,

        @b_2(name = "REACTIVATED")
        REACTIVATED,

        @b_2(name = "LOCK")
        LOCK
    }

    /**
     * This is the enum type of actionObjectType, and that property is null when absent. As with
     * ActionHistoryTypeEnum, each annotation string is kept separately from its identifier, and
     * new kinds need a new constant before they can be represented. The trailing comma after the
     * last constant is allowed in Kotlin.
     */
    enum class ActionObjectTypeEnum {
        @b_2(name = "ASSETTOCATALOG")
        ASSETTOCATALOG,

        @b_2(name = "AUTHENTICATED")
        AUTHENTICATED,

        @b_2(name = "ASSETTOTALENT")
        ASSETTOTALENT,

        @b_2(name = "ASSETTOTITLE")
        ASSETTOTITLE,

        @b_2(name = "ASSETCATALOGINGESTHEADER")
        ASSETCATALOGINGESTHEADER,

        @b_2(name = "ASSETCATALOGINGESTROW")
        ASSETCATALOGINGESTROW,

        @b_2(name = "ASSETCATALOGINGESTGROUP")
        ASSETCATALOGINGESTGROUP,

        @b_2(name = "AUDIO")
        AUDIO,

        @b_2(name = "CLIENTREPGROUP")
        CLIENTREPGROUP,

        @b_2(name = "DOCUMENT")
        DOCUMENT,

        @b_2(name = "GROUP")
        GROUP,

        @b_2(name = "HOMEPAGE")
        HOMEPAGE,

        @b_2(name = "IMAGE")
        IMAGE,

        @b_2(name = "MERCHANDISE")
        MERCHANDISE,

        @b_2(name = "ROLE")
        ROLE,

        @b_2(name = "SCRIPT")
        SCRIPT,

        @b_2(name = "TALENT")
        TALENT,

        @b_2(name = "TALENTTITLE")
        TALENTTITLE,

        @b_2(name = "TITLE")
        TITLE,

        @b_2(name = "TITLEINGESTHEADER")
        TITLEINGESTHEADER,

        @b_2(name = "TITLEINGESTROW")
        TITLEINGESTROW,

        @b_2(name = "TITLETOCATALOG")
        TITLETOCATALOG,

        @b_2(name = "TITLETOGENRE")
        TITLETOGENRE,

        @b_2(name = "TITLETOPRODUCTIONCOMPANY")
        TITLETOPRODUCTIONCOMPANY,

        @b_2(name = "TITLETALENT")
        TITLETALENT,

        @b_2(name = "TITLERELEASE")
        TITLERELEASE,

        @b_2(name = "TITLECATALOGINGESTHEADER")
        TITLECATALOGINGESTHEADER,

        @b_2(name = "TITLECATALOGINGESTROW")
        TITLECATALOGINGESTROW,

        @b_2(name = "TITLECATALOGINGESTGROUP")
        TITLECATALOGINGESTGROUP,

        @b_2(name = "USER")
        USER,

        @b_2(name = "USERTOGROUP")
        USERTOGROUP,

        @b_2(name = "USERTOROLE")
        USERTOROLE,

        @b_2(name = "USERTOCLIENTREPGROUP")
        USERTOCLIENTREPGROUP,

        @b_2(name = "VIDEO")
        VIDEO,

        @b_2(name = "PUBLISHLIST")
        PUBLISHLIST,

        @b_2(name = "PUBLISHLISTITEM")
        PUBLISHLISTITEM,

        @b_2(name = "PUBLISHLISTITEMGROUP")
        PUBLISHLISTITEMGROUP,

        @b_2(name = "HOMESCREEN")
        HOMESCREEN,

        @b_2(name = "HOMESCREENPUBLISHLIST")
        HOMESCREENPUBLISHLIST,

        @b_2(name = "HOMESCREENGROUP")
        HOMESCREENGROUP,

        @b_2(name = "DOWNLOADCONTENT")
        DOWNLOADCONTENT,

        @b_2(name = "WATCHVIDEO")
        WATCHVIDEO,

        @b_2(name = "SUBMITORDERREQUEST")
        SUBMITORDERREQUEST,

        @b_2(name = "USERLOGIN")
        USERLOGIN,

        @b_2(name = "RELATEDTITLE")
        RELATEDTITLE,

        @b_2(name = "ORDER")
        ORDER,

        @b_2(name = "USERTITLESUBSCRIPTION")
        USERTITLESUBSCRIPTION,

        @b_2(name = "TITLEUSERSUBSCRIPTION")
        TITLEUSERSUBSCRIPTION,

        @b_2(name = "USERDELIVERYPROFILE")
        USERDELIVERYPROFILE,

        @b_2(name = "USERDELIVERYNOTIFICATION")
        USERDELIVERYNOTIFICATION,

        @b_2(name = "USERINGESTHEADER")
        USERINGESTHEADER,

        @b_2(name = "USERINGESTROW")
        USERINGESTROW,

        @b_2(name = "TITLEMETADATASTATUS")
        TITLEMETADATASTATUS,

        @b_2(name = "ROLE_CRITERIA")
        ROLE_CRITERIA,

        @b_2(name = "PARTNER")
        PARTNER,

        @b_2(name = "FUNCTION_PERMISSION")
        FUNCTION_PERMISSION,

        @b_2(name = "PERMISSION_PACKAGE")
        PERMISSION_PACKAGE,

        @b_2(name = "DOMAIN_WHITELIST")
        DOMAIN_WHITELIST,

        @b_2(name = "USER_MASS_UPDATE")
        USER_MASS_UPDATE,

        @b_2(name = "TITLE_LOCALIZED")
        TITLE_LOCALIZED,

        @b_2(name = "VIDEO_WEB_VTT")
        VIDEO_WEB_VTT,
    }
}
