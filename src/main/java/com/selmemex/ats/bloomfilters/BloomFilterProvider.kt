/*
 * Keeps a local cache of bloom filter metadata and files in step with the server's list of active
 * deals, and tests user identifiers against the downloaded filters. downloadBloomFilters compares
 * server entries with cached ones by deal id and version. For each new or changed entry it saves
 * the metadata first and then starts the file download. The download callback later adds the file
 * path to the cached entry and refreshes identifier-deal links on an IO coroutine. Cleanup methods
 * drop entries and files for unlisted or expired deals, and the status methods derive DealIDStatus
 * and BloomFilterSyncStatus from the same new-or-changed check.
 */
package com.selmemex.ats.bloomfilters

import androidx.annotation.VisibleForTesting
import com.selmemex.ats.model.BloomFilterData
import com.selmemex.ats.model.BloomFilterResponse
import com.selmemex.ats.model.BloomFilterSyncStatus
import com.selmemex.ats.model.DealIDStatus
import com.selmemex.ats.model.Identifier
import com.selmemex.ats.model.IdentifierDeal
import com.selmemex.ats.storage.ConfigurationStorage
import com.selmemex.ats.util.logD
import com.selmemex.identity.bloom.BloomFilterActual
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All three dependencies are nullable and reached only through safe calls, so a null dependency
 * turns the affected operations into no-ops or null results rather than failures.
 */
open class BloomFilterProvider(
    private val bloomFilterNetworkProvider: BloomFilterNetworkProvider?,
    val bloomFilterCache: BloomFilterCache?,
    private val configurationStorage: ConfigurationStorage?
) {

    open suspend fun downloadBloomFilters() {
        val bloomFiltersFromServer = bloomFilterNetworkProvider?.getActiveBloomFilters()
        // A null server response makes areNewBloomFiltersAvailable return null, so nothing is
        // touched. Matched identifiers are read once, before any download starts, and the same
        // list goes to every download callback.
        if (areNewBloomFiltersAvailable(bloomFiltersFromServer) == true) {
            val matchedIdentifiers = bloomFilterCache?.getAllIdentifiersThatHaveDeal()
            bloomFiltersFromServer?.forEach { filterFromServer ->
                val existingFilter = getAllBloomFilters()?.find { it.dealId == filterFromServer?.dealId }
                if (existingFilter == null) {
                    // Metadata is saved without a file path before the download starts, and the
                    // path is added once it succeeds; if the download fails or the URL is missing,
                    // the entry stays cached with no file.
                    bloomFilterCache?.saveBloomFilter(createBloomFilterData(filterFromServer))
                    downloadBloomFilter(filterFromServer, matchedIdentifiers)
                } else if (existingFilter.version != filterFromServer?.version) {
                    bloomFilterCache?.deleteBloomFilterForDeal(existingFilter.dealId)
                    configurationStorage?.deleteFile(existingFilter.filePath)
                    bloomFilterCache?.saveBloomFilter(createBloomFilterData(filterFromServer))
                    downloadBloomFilter(filterFromServer, matchedIdentifiers)
                }
            }
        }
    }

    suspend fun removeNonExistingBloomFilters() {
        // A null server or cache result returns without deleting anything. An empty server list,
        // by contrast, matches no cached deal, so every cached filter and its file is removed.
        val dealIdsFromServer = bloomFilterNetworkProvider?.getActiveBloomFilters()?.map { it?.dealId } ?: return
        val cachedBloomFilters = getAllBloomFilters() ?: return
        cachedBloomFilters.filter { dealIdsFromServer.contains(it.dealId).not() }.forEach { existingFilter ->
            deleteBloomFilterForDeal(existingFilter.dealId)
            configurationStorage?.deleteFile(existingFilter.filePath)
        }
    }

    suspend fun removeExpiredBloomFilters() {
        // expiryDate is stored in milliseconds by createBloomFilterData, so it compares directly
        // with the current millis. Entries with a null expiry are never removed here.
        val currentTimestamp = Calendar.getInstance().timeInMillis
        val cachedBloomFilters = getAllBloomFilters() ?: return
        cachedBloomFilters.forEach { existingFilter ->
            existingFilter.expiryDate?.let {
                if (currentTimestamp > it) {
                    deleteBloomFilterForDeal(existingFilter.dealId)
                    configurationStorage?.deleteFile(existingFilter.filePath)
                }
            }
        }
    }

    /**
     * Offline takes priority over everything else. Example: online, the server lists three deals
     * and the cache is empty, so new is true with an empty cache, giving ERROR. If two of them are
     * cached at matching versions and the third is missing, the result is PARTIAL. If all three
     * match, it is FULL. A null server response is ERROR.
     */
    open suspend fun getDealIDStatus(isOffline: Boolean): DealIDStatus {
        val remoteBloomFilters = bloomFilterNetworkProvider?.getActiveBloomFilters()
        val isAnyNewBloomFiltersAvailable = areNewBloomFiltersAvailable(remoteBloomFilters)
        val cachedBloomFilters = getAllBloomFilters()

        return if (isOffline) {
            DealIDStatus.OFFLINE
        } else if (isAnyNewBloomFiltersAvailable == null || (cachedBloomFilters.isNullOrEmpty() && isAnyNewBloomFiltersAvailable)) {
            DealIDStatus.ERROR
        } else if (isAnyNewBloomFiltersAvailable) {
            DealIDStatus.PARTIAL
        } else {
            DealIDStatus.FULL
        }
    }

    open suspend fun getActiveDealIds(headers: Map<String, String>): List<String>? {
        val activeDealIds = bloomFilterNetworkProvider?.getActiveBloomFiltersData(headers)

        // Null or blank deal ids are filtered out before the non-null assertion, so the assertion
        // cannot throw. A null network result returns null.
        return activeDealIds?.filter { !it?.dealId.isNullOrBlank() }?.map { it?.dealId!! }
    }

    open suspend fun getAllBloomFilters(): List<BloomFilterData>? = bloomFilterCache?.getAllBloomFilters()

    @VisibleForTesting
    suspend fun deleteBloomFilterForDeal(dealID: String) {
        bloomFilterCache?.deleteBloomFilterForDeal(dealID)
    }

    suspend fun getDealIDsFromCachedBloomFilters(): List<String?> {
        val dealIdList = mutableListOf<String?>()
        // A null cache yields an empty list, not null.
        getAllBloomFilters()?.forEach { dealIdList.add(it.dealId) }
        return dealIdList
    }

    suspend fun getBloomFilterDataForUser(userID: String): List<BloomFilterData> {
        val bloomFilterCaches = mutableListOf<BloomFilterData>()
        getAllBloomFilters()?.forEach {
            val file = it.filePath?.let { path -> File(path) }
            // Only entries whose file exists on disk are tested. Each such file is read in full on
            // every call.
            if (file?.exists() == true) {
                val bloomFilter = createBloomFilter(it.filePath, it)
                if (bloomFilter.exists(userID)) {
                    bloomFilterCaches.add(it)
                }
            }
        }
        return bloomFilterCaches.toList()
    }

    /**
     * Differs from getDealIDStatus in two ways: offline maps to ERROR, and an extra PARTIAL case
     * covers cached deals the server no longer lists. Example: the cache holds A and B, and the
     * server lists only A at the same version. No new filters exist, but [A] does not contain B,
     * so the result is PARTIAL.
     */
    open suspend fun getBloomFilterSyncStatus(isOffline: Boolean): BloomFilterSyncStatus {
        val remoteBloomFilters = bloomFilterNetworkProvider?.getActiveBloomFilters()
        val isAnyNewBloomFiltersAvailable = areNewBloomFiltersAvailable(remoteBloomFilters)
        val cachedBloomFilters = getAllBloomFilters()
        val dealIDs = getDealIDsFromCachedBloomFilters()
        val newDealIDs = bloomFilterNetworkProvider?.getActiveBloomFilters()?.map { it?.dealId }

        return if (isOffline) {
            BloomFilterSyncStatus.ERROR
        } else if (isAnyNewBloomFiltersAvailable == null || (cachedBloomFilters.isNullOrEmpty() && isAnyNewBloomFiltersAvailable)) {
            BloomFilterSyncStatus.ERROR
        } else if (isAnyNewBloomFiltersAvailable) {
            BloomFilterSyncStatus.PARTIAL
        } else if (newDealIDs?.containsAll(dealIDs) == false) {
            BloomFilterSyncStatus.PARTIAL
        } else {
            BloomFilterSyncStatus.FULL
        }
    }

    @VisibleForTesting
    open suspend fun areNewBloomFiltersAvailable(activeDeals: List<BloomFilterResponse?>?): Boolean? {
        if (activeDeals == null) return null
        val cachedBloomFilters = getAllBloomFilters()
        return activeDeals.any { filterFromServer ->
            val existingFilter = cachedBloomFilters?.find { it.dealId == filterFromServer?.dealId }
            existingFilter == null || existingFilter.version != filterFromServer?.version
        }
    }

    private fun onBloomFilterDownloaded(dealId: String?, success: Boolean, filePath: String?, matchedIdentifiers: List<Identifier>?) {
        // Runs in a new IO-scoped coroutine, so the caller does not wait for these cache writes.
        // The path is stored by deleting and re-saving a copy of the entry.
        CoroutineScope(Dispatchers.IO).launch {
            if (success && dealId != null) {
                // If no metadata exists for the deal, no path is stored, but identifier links are
                // still updated below.
                bloomFilterCache?.getBloomFilterForDeal(dealId)?.let {
                    bloomFilterCache?.deleteBloomFilterForDeal(dealId)
                    bloomFilterCache?.saveBloomFilter(it.copy(filePath = filePath))
                }
            }
            if (success && matchedIdentifiers != null) {
                updateCachedDeals(matchedIdentifiers, dealId, filePath)
            }
        }
    }

    internal suspend fun updateCachedDeals(
        matchedIdentifiers: List<Identifier>?,
        dealId: String?,
        filePath: String?
    ) {
        // A missing identifier list, deal id or path, or a file absent from disk, leaves the cache
        // unchanged.
        when {
            matchedIdentifiers.isNullOrEmpty() -> return
            dealId.isNullOrBlank() -> return
            filePath == null -> return
            File(filePath).exists().not() -> return
            else -> {
                val bloomFilterData = bloomFilterCache?.getBloomFilterForDeal(dealId)
                val bloomFilter = createBloomFilter(filePath, bloomFilterData)
                matchedIdentifiers.forEach { identifier ->
                    if (identifier.md5?.let { bloomFilter.exists(it) } == true) {
                        bloomFilterCache?.databaseManager
                            ?.saveIdentifierDeal(IdentifierDeal(identifier.userId, dealId))
                    } else {
                        bloomFilterCache?.databaseManager
                            ?.deleteIdentifierDeal(identifier.userId, dealId)
                    }
                }
            }
        }
    }

    // Server timestamps are converted from seconds to milliseconds
    private fun createBloomFilterData(filterFromServer: BloomFilterResponse?) =
        BloomFilterData(
            dealId = filterFromServer?.dealId.orEmpty(),
            filePath = null,
            dealName = filterFromServer?.dealName,
            status = filterFromServer?.status,
            version = filterFromServer?.version,
            expiryDate = filterFromServer?.expiryDate?.let { it * 1000L },
            salt = filterFromServer?.salt,
            inputSize = filterFromServer?.inputSize,
            sizeInBytes = filterFromServer?.sizeInBytes,
            dateCreated = filterFromServer?.dateCreated?.let { it * 1000L },
            accuracy = filterFromServer?.accuracy,
            creator = filterFromServer?.creator
        )

    /**
     * Without metadata, the filter is built with an empty salt, zero capacity and zero
     * false-positive probability. The whole file is loaded into memory.
     */
    private fun createBloomFilter(filePath: String, bloomFilterData: BloomFilterData?): BloomFilterActual {
        val bloomFilterBytes = File(filePath).readBytes()
        return BloomFilterActual(
            bytes = bloomFilterBytes,
            salt = bloomFilterData?.salt.orEmpty(),
            initialCapacity = bloomFilterData?.inputSize ?: 0,
            falsePositiveProbability = bloomFilterData?.accuracy ?: 0.0
        )
    }

    private suspend fun downloadBloomFilter(filterFromServer: BloomFilterResponse?, matchedIdentifiers: List<Identifier>?) {
        val lrBloomFilterUrl = bloomFilterNetworkProvider?.configurationProvider?.endpoints?.lrBloomFilterUrl
        // A missing base URL only logs a message. The metadata saved before this call stays cached
        // with no file path.
        if (lrBloomFilterUrl.isNullOrEmpty()) {
            logD(this, "BloomFilter Url is Missing")
        } else {
            // The file id is the configured base URL followed directly by the deal name.
            bloomFilterNetworkProvider?.downloadFile(fileId = lrBloomFilterUrl + filterFromServer?.dealName) { success, filePath ->
                onBloomFilterDownloaded(filterFromServer?.dealId, success, filePath, matchedIdentifiers)
            }
        }
    }
}
