package com.jaltevik.alsalam.english;

/**
 * The type of Main_List's field dpt, which nothing sets or reads. Main_List picks the reader in
 * its own dialog.
 */
public class DuaaReaders {
}
