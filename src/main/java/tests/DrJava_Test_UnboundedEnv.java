/*
 * Runs UnboundedEnv's nested tests under JUnit 3, sending each test method to a nested test
 * object.
 */
package tests;

import junit.framework.TestCase;

import sysModel.env.UnboundedEnv;

public class DrJava_Test_UnboundedEnv extends TestCase {

  UnboundedEnv.Test_UnboundedEnv _test;

  public void setUp() throws Exception {
    super.setUp();
    _test = new UnboundedEnv.Test_UnboundedEnv();
    // The nested fixture is prepared here because JUnit only calls this wrapper's setUp.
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
