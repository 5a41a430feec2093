package com.dravolia.data.local.dao;

import com.dravolia.data.model.media.Resume;

import java.util.List;

/**
 * Reads the stored playback positions.
 */
public interface ResumeDao {

    List<Resume> getAllResume();
}
