// Stand-in for React Native's ReactHost, the new architecture's host; this app runs the old one.
package com.facebook.react

/**
 * Declares none of React Native's members.
 */
interface ReactHost
