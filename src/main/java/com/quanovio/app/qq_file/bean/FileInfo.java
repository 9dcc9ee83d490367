package com.quanovio.app.qq_file.bean;

/**
 * A file picked in the file chooser, kept in the FILE_INFO table until the chat sends it (see
 * FileDao).
 */
public class FileInfo {

	public Long id;

	public String filePath;

	public long fileSize;

	// 是否是图片
	public boolean isPhoto;

	public FileInfo() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public boolean getIsPhoto() {
		return isPhoto;
	}

	public void setIsPhoto(boolean isPhoto) {
		this.isPhoto = isPhoto;
	}
}
