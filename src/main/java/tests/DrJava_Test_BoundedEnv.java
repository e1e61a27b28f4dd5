/*
 * Runs the tests nested in BoundedEnv under JUnit 3, sending each test method to the method of the
 * same name on a nested test object.
 */
package tests;

import junit.framework.TestCase;

import sysModel.env.BoundedEnv;

public class DrJava_Test_BoundedEnv extends TestCase {

  BoundedEnv.Test_BoundedEnv _test;

  public void setUp() throws Exception {
    super.setUp();
    _test = new BoundedEnv.Test_BoundedEnv();
    // JUnit only calls this wrapper's setUp, so the nested object's fixture is prepared here
    // before every test.
    _test.setUp();
  }

  public void testOutOfRange() {
  	_test.testOutOfRange();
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
