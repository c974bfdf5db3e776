/*
 * Tracks per-section byte progress (start, end and current offsets) for a download split into
 * numbered sections, and keeps it in a hidden temp file beside the target so a paused download can
 * resume. Sections live in a concurrent map keyed by index 0..count-1. save writes a version long
 * followed by each section's three longs in index order, and load and loadIfValid read that layout
 * back. load replaces state and clears it, deleting the temp file, when parsing fails; loadIfValid
 * adopts parsed state only if every section fits the content length.
 */
package com.tencent.bible.download.sections;

import com.tencent.bible.download.log.LogUtil;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 高速下载保存节点(暂停,继续)
 *
 *
 */
@SuppressWarnings("unused")
public class DownloadSectionTable {

	/**
	 * @description 下载小节
	 *
	 *
	 */
	public static class Section {

		public int sectionId = -1;
		public long startPos;
        /**
         * Offset of the section's last byte: the validity checks require it to be at most
         * contentLength - 1, and createSection sets -1 until a range is given.
         */
        private long endPos;
		/**
		 * Progress offset; the section counts as complete once this reaches endPos.
		 */
		public long currentPos;
		/**
		 * 构造器
		 * 
		 * 
		 */
		protected Section(int sectionId) {
			this.sectionId = sectionId;
		}

		public void setEndPos(long endPos) {
			this.endPos = endPos;
		}
		
		public long getEndPos() {
		    return endPos;
		}

		/**
		 * Writes 24 bytes as three big-endian longs in start, end, current order, which read must
		 * match; sectionId is not stored and comes from the record's position.
		 */
		public void write(DataOutput outputStream) throws IOException {
			outputStream.writeLong(startPos);
			outputStream.writeLong(endPos);
			outputStream.writeLong(currentPos);
		}

		public void read(DataInput raf) throws IOException {
			startPos = raf.readLong();
            endPos = raf.readLong();
			currentPos = raf.readLong();
		}
		
		public boolean isComplete() {
			// A fresh section from createSection has end -1 and current 0, so it reports complete
			// until setEndPos gives it a real range.
			return currentPos >= endPos;
		}
	
		public boolean isFailed() {
			return false;
		}

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("sectionId=").append(sectionId).append(",").append("startPos=").append(startPos).append(",")
			.append("endPos=").append(endPos).append(",").append("currentPos=").append(currentPos).append(",");
			
			return sb.toString();
		}
	}
	// 节点信息
	private Map<Integer, Section> sections = new ConcurrentHashMap<Integer, Section>();

	// 当前版本
	protected long version = 0L;

	protected File file;

	public Section getSection(int section) {
		return sections.get(section);
	}

	/**
	 * Puts the new section into the map, replacing any existing section with the same index.
	 */
	public Section createSection(int section) {
		Section sec = new Section(section);
		sec.startPos = 0;
		sec.endPos = -1;
		sec.currentPos = 0;

		sections.put(section, sec);

		return sec;
	}

	public void clear(boolean needDeleteFiles) {
		LogUtil.i("DownloadSections", "clear, clearFiles=true");
		if (needDeleteFiles) {
			deleteTempFile();
		}

        sections.clear();
	}

	/**
	 * 写入外部存储
	 * 
	 * @param ver
	 *            保存当前下载的版本
	 * @param count
	 *            更新数组信息的个数
	 */
	public void save(long ver, int count) {
		// With no file set, save writes nothing; a failed create returns before any write.
		if(file != null && !file.exists()) {
			try {
				this.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}

		RandomAccessFile raf = null;
		try {
			if (this.file != null && this.file.exists()) {
				raf = new RandomAccessFile(this.file, "rw");
			}

			if (raf != null) {

				// The record is rewritten in place from offset 0: an 8-byte version, then 24 bytes
				// per section, so 3 sections fill 80 bytes.
				raf.seek(0);

				raf.writeLong(ver);

				// Only indices 0..count-1 are written, and an absent index writes no bytes.
				for (int i = 0; i < count; i++) {
					Section sec = this.sections.get(i);
					if(sec != null) {
					    sec.write(raf);
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed and not reported to the caller.
			e.printStackTrace();
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected File tempFile(String folder, String file) {
	    // Folder "/d" and file "a.apk" give "/d/.a.apk.dltmp", hidden by the leading dot.
	    return new File(folder, "." + file + ".dltmp");
	}

	/**
	 * 根据临时文件名加载流水信息
	 * 
	 * @param count
	 *            流水条数
	 */
	public void load(String fileDir, String fileName, int count) throws IOException {
	    boolean parseOk = false;
		// -1 stays as the version unless the version long is read.
		this.version = -1L;
		this.file = tempFile(fileDir, fileName);
		
		boolean fileCreated = false;
		if (!this.file.exists()) {
			// A newly created empty file makes readLong throw EOFException, so parseOk stays false
			// and clear(true) deletes it again.
			fileCreated = this.file.createNewFile();
		}

		if (this.file != null || fileCreated) {
		    RandomAccessFile raf = new RandomAccessFile(this.file, "r");
		    try {
	            if (this.file != null) {
	                this.version = raf.readLong();
	                for (int i = 0; i < count; i++) {
	                    Section section = new Section(i);
	                    section.read(raf);
	                    // Entries go into the existing map, so sections at indices count and above
	                    // from earlier state remain.
	                    this.sections.put(i, section);
	                }
	                parseOk = true;
	            }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
		}
		
		if(!parseOk) {
		    // Any read failure, such as a file shorter than 8 + 24 * count bytes, deletes the temp
		    // file and empties the map.
		    clear(true);
		}
	}

    protected boolean deleteTempFile() {
        // Returns false when no file is set or it does not exist.
        return deleteFile(file);
    }

    public boolean deleteFile(File file) {
        boolean ret = false;
        if(file != null && file.exists()) {
            ret = file.delete();
        }
        
        return ret;
    }

    // 判断流水是否有效
    protected boolean isValidFor(long size, int count) {
        // A size of 1000 accepts sections ending at byte 999 or earlier.
        if (sections == null || sections.size() != count) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            Section sec = sections.get(i);
            if (sec != null) {
                    if(sec.endPos > size - 1) {
                        return false;
                    }
            }
        }

        return true;
    }

    // fileDir 临时文件的存在路径(一般为文件的存放路径)
    // fileName为文件名
    // contentLength为文件的长度
    public boolean loadIfValid(String fileDir, String fileName, long contentLength, int number) {
        boolean valid = true;
        // Parsing fills a separate map so the current state is untouched when validation fails.
        Map<Integer, Section> tempSections = new ConcurrentHashMap<Integer, Section>();
        long tempVersion = 0;
        
        File tempFile = tempFile(fileDir, fileName);
        if (tempFile != null && tempFile.exists()) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(tempFile, "r");
            } catch (FileNotFoundException e) {
                valid = false;
                e.printStackTrace();
            }
            try {
                if (raf != null) {
                    tempVersion = raf.readLong();
                    if (valid) {
                        for (int i = 0; i < number; i++) {
                            Section section = new Section(i);
                            section.read(raf);
                            tempSections.put(i, section);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                valid = false;
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            valid = false;
        }
        
        // A missing or short file leaves fewer than number entries, which fails here.
        if (tempSections == null || tempSections.size() != number) {
            valid = false;
        } else {
            for (int i = 0; i < number; i++) {
                Section sec = tempSections.get(i);
                if (sec != null) {
                    // With contentLength 1000, one section ending at 1000 rejects the whole file.
                    if(sec.endPos > contentLength - 1) {
                        valid = false;
                        break;
                    }
                }
            }
        }
        
        if(valid) {
            // The parsed map, version and file replace the current ones together only on success.
            this.sections = tempSections;
            this.version = tempVersion;
            this.file = tempFile;
        }
        
        return valid;
    }

    public int getSectionCount() {
        // Counts map entries, which can differ from the count passed to load.
        return sections.size();
    }

    public long getVersion() {
        return version;
    }

    public void setTempFile(String fileDir, String fileName) {
        // save has no target until this or a load sets the file.
        this.file = tempFile(fileDir, fileName);
    }
    
}
