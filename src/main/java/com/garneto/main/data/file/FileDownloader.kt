/*
 * Declares a class with no constructor parameters, fields or methods.
 */
package com.garneto.main.data.file

class FileDownloader
