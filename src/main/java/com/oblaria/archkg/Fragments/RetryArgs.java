package com.oblaria.archkg.Fragments;

/**
 * Holds the start, limit and mode of the last failed load for the retry button.
 */
final class RetryArgs{
	int start, limit, mode;

	RetryArgs() {

	}
}
