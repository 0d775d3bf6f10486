/*
 * Builds a Tapir stub interpreter running in ZIO's RIO for any environment, backed by an sttp
 * backend stub.
 */
package io.alrelin.testkit.http

import sttp.client3.impl.zio.RIOMonadAsyncError
import sttp.client3.testing.SttpBackendStub
import sttp.tapir.server.stub.TapirStubInterpreter
import zio._

object TapirStub {
  /**
   * The type lambda fixes Env so RIO takes one type argument, and Nothing requests no streaming
   * capabilities.
   */
  def apply[Env]: TapirStubInterpreter[[A] =>> RIO[Env, A], Nothing, Unit] = TapirStubInterpreter(SttpBackendStub[[A] =>> RIO[Env, A], Nothing](new RIOMonadAsyncError[Env]))
}
