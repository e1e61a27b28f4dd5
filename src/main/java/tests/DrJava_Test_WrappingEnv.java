/*
 * Runs WrappingEnv's nested tests under JUnit 3, sending each test method to a nested test object.
 */
package tests;

import junit.framework.TestCase;

import sysModel.env.WrappingEnv;

public class DrJava_Test_WrappingEnv extends TestCase {

  WrappingEnv.Test_WrappingEnv _test;

  public void setUp() throws Exception {
    super.setUp();
    _test = new WrappingEnv.Test_WrappingEnv();
    // The nested object's own setUp has to run before any of its tests are called.
    _test.setUp();
  }

  public void testAddFish() {
  	_test.testAddFish();
  }

  public void testEditFish() {
  	_test.testEditFish();
  }

  public void testGetViewPosition() {
  	_test.testGetViewPosition();
  }

  public void testGetPanDelta() {
  	_test.testGetPanDelta();
  }

}
