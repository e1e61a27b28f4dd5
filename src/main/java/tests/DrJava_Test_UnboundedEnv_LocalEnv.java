/*
 * Runs UnboundedEnv's nested local-environment tests under JUnit 3, with each test method calling
 * the method of the same name on the object setUp builds.
 */
package tests;

import junit.framework.TestCase;

import sysModel.env.UnboundedEnv;

public class DrJava_Test_UnboundedEnv_LocalEnv extends TestCase {

  UnboundedEnv.Test_UnboundedEnv_LocalEnv _test;

  public void setUp() throws Exception {
    super.setUp();
    _test = new UnboundedEnv.Test_UnboundedEnv_LocalEnv();
    // A new instance is set up before each test, so state held in the instance does not carry over
    // between tests.
    _test.setUp();
  }

  public void testExecute() {
  	_test.testExecute();
  }

  public void testTryMoveFwd() {
  	_test.testTryMoveFwd();
  }

  public void testTryBreedFwd() {
  	_test.testTryBreedFwd();
  }

  public void testTurnRight() {
  	_test.testTurnRight();
  }

  public void testRemoveFish() {
  	_test.testRemoveFish();
  }

  public void testOnlyOneMove() {
  	_test.testOnlyOneMove();
  }

}
