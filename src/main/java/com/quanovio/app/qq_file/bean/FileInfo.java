package com.quanovio.app.qq_file.bean;

public class FileInfo {
	public Long id;
	public String filePath;
	public long fileSize;
	public boolean isPhoto;
}
