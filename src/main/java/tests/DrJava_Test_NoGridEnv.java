/*
 * Runs NoGridEnv's nested tests under JUnit 3, sending each test method to a nested test object.
 */
package tests;

import junit.framework.TestCase;

import sysModel.env.NoGridEnv;

public class DrJava_Test_NoGridEnv extends TestCase {

  NoGridEnv.Test_NoGridEnv _test;

  public void setUp() throws Exception {
    super.setUp();
    _test = new NoGridEnv.Test_NoGridEnv();
    // The nested object's own setUp has to run before any of its tests are called.
    _test.setUp();
  }

  public void testAddFish() {
  	_test.testAddFish();
  }

  public void testEditFish(){
  	_test.testEditFish();
  }

  public void testGetViewPosition() {
  	_test.testGetViewPosition();
  }

  public void testGetPanDelta(){
  	_test.testGetPanDelta();
  }

}
