/*
 * Holds optional per-user statistics values, each null until set, with value-based equality,
 * hashing and a text dump. equals and hashCode cover the same eleven fields, so two instances with
 * matching values act as the same map key or set member. toString lists only the fields that are
 * set, one tab-indented line each.
 */
package com.eltenix.analytics.internal.backend.repository

/**
 * Every field is mutable, so changing one after the instance is placed in a hash-based collection
 * changes its hash and its bucket.
 */
internal class UserStats(
    var created: Long? = null,
    var newUser: Boolean? = null,
    var firstVersion: String? = null,
    var payingCapacity: Long? = null,
    var paymentsCount: Long? = null,
    var paymentsSum: Double? = null,
    var subscriptionPaymentsCount: Long? = null,
    var subscriptionPaymentsSum: Double? = null,
    var subscriptionStatus: Long? = null,
    var channel: Long? = null,
    var campaign: Long? = null
) : BaseModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is UserStats)
            return false

        if (created != other.created) return false
        if (newUser != other.newUser) return false
        if (firstVersion != other.firstVersion) return false
        if (payingCapacity != other.payingCapacity) return false
        if (paymentsCount != other.paymentsCount) return false
        // The cast to Any? makes this use Double.equals instead of IEEE comparison, so NaN matches
        // NaN and 0.0 differs from -0.0, which agrees with the boxed hashCode.
        if ((paymentsSum as Any?) != other.paymentsSum) return false
        if (subscriptionPaymentsCount != other.subscriptionPaymentsCount) return false
        if ((subscriptionPaymentsSum as Any?) != other.subscriptionPaymentsSum) return false
        if (subscriptionStatus != other.subscriptionStatus) return false
        if (channel != other.channel) return false
        if (campaign != other.campaign) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable value gives 0 for null, so unset fields still take part. Each
        // step multiplies by 31 and then adds the next field, and Int overflow wraps around.
        var result = created.hashCode()
        result = 31 * result + newUser.hashCode()
        result = 31 * result + firstVersion.hashCode()
        result = 31 * result + payingCapacity.hashCode()
        result = 31 * result + paymentsCount.hashCode()
        result = 31 * result + paymentsSum.hashCode()
        result = 31 * result + subscriptionPaymentsCount.hashCode()
        result = 31 * result + subscriptionPaymentsSum.hashCode()
        result = 31 * result + subscriptionStatus.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + campaign.hashCode()
        return result
    }

    override fun toString(): String {
        val buffer = StringBuffer()
        // A line is appended only when its field is non-null. Note that the newUser line is
        // labelled isNewUser.
        created?.let { buffer.append("\tcreated: $it\n") }
        newUser?.let { buffer.append("\tisNewUser: $it\n") }
        firstVersion?.let { buffer.append("\tfirstVersion: $it\n") }
        payingCapacity?.let { buffer.append("\tpayingCapacity: $it\n") }
        paymentsCount?.let { buffer.append("\tpaymentsCount: $it\n") }
        paymentsSum?.let { buffer.append("\tpaymentsSum: $it\n") }
        subscriptionPaymentsCount?.let { buffer.append("\tsubscriptionPaymentsCount: $it\n") }
        subscriptionPaymentsSum?.let { buffer.append("\tsubscriptionPaymentsSum: $it\n") }
        subscriptionStatus?.let { buffer.append("\tsubscriptionStatus: $it\n") }
        channel?.let { buffer.append("\tchannel: $it\n") }
        campaign?.let { buffer.append("\tcampaign: $it\n") }
        // When every field is null nothing was appended, so a fixed placeholder text is returned
        // instead of an empty string.
        return if (buffer.isEmpty())
            "Empty failed"
        else
            buffer.toString()
    }
}
