/*
 * Quartz job run by the scheduled task. It expires stale repository entries, and if that fails
 * with an IOException it closes and clears the whole repository, logging any error.
 */
package br.com.selsario.consultarSituacao.repositorio;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class JobGwRepositorio implements Job {

    private static final Logger LOG = LogManager.getLogger(JobGwRepositorio.class);

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            GwRepositorio.fecharInstanciasInvalidas();
        } catch (IOException ex) {
            LOG.error(ex, ex);
            try {
                // Fallback after a failed cleanup, releasing every held object instead of only the
                // expired ones.
                GwRepositorio.close();
            } catch (IOException e) {
                LOG.error(e, e);
            }
        }
    }
}
