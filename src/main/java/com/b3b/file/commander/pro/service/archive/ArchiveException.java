package com.b3b.file.commander.pro.service.archive;

import com.b3b.file.commander.pro.model.FileOperation;

import java.io.File;

/**
 * Carries an error code with source and destination so the extractor can hand its listener a
 * FileOperation.
 */
class ArchiveException extends Exception
{
    int errorCode;
    File file;
    File destination;

    public ArchiveException(int code, File file, File dest)
    {
        errorCode = code;
        this.file = file;
        destination = dest;
    }

    public FileOperation toFileError()
    {
        FileOperation error = new FileOperation(errorCode);
        error.setSource(file);
        error.setDestination(destination);
        return error;
    }
}
