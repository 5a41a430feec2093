package com.dravolia.data.local.dao;

import com.dravolia.data.local.entity.History;

import java.util.List;

/**
 * Reads the stored watch history.
 */
public interface HistoryDao {

    /** Every entry, newest first; empty when nothing was watched. */
    List<History> getAllHistoryList();
}
