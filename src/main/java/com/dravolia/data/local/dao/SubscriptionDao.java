package com.dravolia.data.local.dao;

import com.dravolia.data.local.entity.Subscription;

import java.util.List;

/**
 * Reads the titles followed for new episodes.
 */
public interface SubscriptionDao {

    List<Subscription> getAllSubscriptions();
}
