package com.lanraren.salesforce

/**
 * Profile map keys that the chat and pre-chat fields are filled from.
 */
object SignUpForm {
        const val PHONE_NUMBER = "PHONE_NUMBER"
        const val EMAIL = "EMAIL"
        const val FIRST_NAME = "FIRST_NAME"
        const val LAST_NAME = "LAST_NAME"
        const val DATE_OF_BIRTH = "DATE_OF_BIRTH"
        const val GENDER = "GENDER"
        const val GENDER_DETAILS = "GENDER_DETAILS"
        const val TERMS_VERSION = "TERMS_VERSION"
        const val MARKET_KEY = "MARKET_KEY"
}
