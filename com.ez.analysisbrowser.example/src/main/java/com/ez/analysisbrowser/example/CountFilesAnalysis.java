/*
 * Walks each input folder recursively and logs how many regular files lie anywhere beneath it, one
 * log line per input. An input that cannot be walked ends execute at that input, and later inputs
 * are not counted.
 */
package com.ez.analysisbrowser.example;

import com.ez.workspace.analysis.EZAnalysis;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts the files in its input folders and logs the count.
 */
public class CountFilesAnalysis extends EZAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Example Vendor 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	private static final Logger L = LoggerFactory.getLogger(CountFilesAnalysis.class);

	@Override
	public void execute() {
		for (Object input : getInputs()) {
			// Inputs must be File objects, as the cast requires; try-with-resources closes the
			// directory handles the walk keeps open.
			try (Stream<java.nio.file.Path> paths = Files.walk(((File) input).toPath())) {
				// The walk also yields the start folder and its subfolders, so only regular files
				// are counted; e.g. a folder holding a.txt and sub/b.txt gives 2.
				long count = paths.filter(Files::isRegularFile).count();
				L.info("{} files in {}", count, input); //$NON-NLS-1$
			} catch (IOException e) {
				// Wrapping lets the checked exception leave execute, which declares none.
				throw new UncheckedIOException(e);
			}
		}
	}
}
